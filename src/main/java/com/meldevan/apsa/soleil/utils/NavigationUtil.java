package com.meldevan.apsa.soleil.utils;

import android.content.Context;
import android.content.Intent;

import com.meldevan.apsa.soleil.Constant;
import com.meldevan.apsa.soleil.WorkplaceActivity;
import com.meldevan.apsa.soleil.activities.MovieActivity;

/**
 * Both targets receive the id as a long extra under Constant.EXTRA_ID, so the started activity
 * must read that key as a long.
 */
public class NavigationUtil {

    public static void navToWorkplace(Context context, long idWorkplace) {
        Intent intent = new Intent(context, WorkplaceActivity.class);
        intent.putExtra(Constant.EXTRA_ID, idWorkplace);
        context.startActivity(intent);
    }

    public static void navToMovie(Context context, long id) {
        Intent intent = new Intent(context, MovieActivity.class);
        intent.putExtra(Constant.EXTRA_ID, id);
        context.startActivity(intent);
    }
}
