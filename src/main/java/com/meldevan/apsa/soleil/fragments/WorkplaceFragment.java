/*
 * Shows workplaces from the local database in a grid, and the navigation bar's right button swaps
 * the title for a search field. onCreateView wires the views, loads local rows at once and asks
 * the DAO to download, reloading when that finishes. A helper thread waits two seconds, then on
 * the main thread fills the search suggestions with all titles and installs a watcher that filters
 * the grid as the text changes. Each load reads on its own worker thread and posts its list to the
 * grid, and the shared loads counter lets only the latest load or filter fill it. Picking an item
 * resets the search UI and opens that workplace, and onResume resets the same state and reloads.
 */
package com.meldevan.apsa.soleil.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;
import com.cyrifen.responses.SyncResponse;
import com.meldevan.apsa.soleil.MainActivity;
import com.meldevan.apsa.soleil.R;
import com.meldevan.apsa.soleil.adapters.WorkplaceAdapter;
import com.meldevan.apsa.soleil.daos.WorkplaceDAO;
import com.meldevan.apsa.soleil.models.Workplace;
import com.meldevan.apsa.soleil.utils.NavigationUtil;
import com.meldevan.apsa.soleil.views.TitleView;

import java.util.List;

public class WorkplaceFragment extends Fragment {

    private TitleView titleView;
    private GridView gridview;
    private WorkplaceAdapter workplaceAdapter;
    private WorkplaceDAO workplaceDAO;
    private LinearLayout linearSearch;
    private AutoCompleteTextView autoCompleteTextView;

    private boolean isFirst = false;

    /** Counts the loads and filters, so that only the latest one fills the grid. */
    private int loads = 0;

    /**
     * Runs for every instance, so the event is logged each time the fragment is created, including
     * when the framework re-creates it through this no-arg constructor.
     */
    public WorkplaceFragment() {
        FlurryAgent.logEvent("Locales");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_workplace, container, false);

        // Obtengo los elementos del layout
        workplaceAdapter = new WorkplaceAdapter(getActivity().getApplicationContext());
        // Both take the application context, which outlives the host activity the fragment is
        // attached to.
        workplaceDAO = new WorkplaceDAO(getActivity().getApplicationContext());
        gridview = (GridView) rootView.findViewById(R.id.gridView);
        gridview.setAdapter(workplaceAdapter);
        gridview.setOnItemClickListener(itemClickListener);
        titleView = (TitleView) rootView.findViewById(R.id.titleView);
        linearSearch = (LinearLayout) rootView.findViewById(R.id.linearSearch);
        autoCompleteTextView = (AutoCompleteTextView) rootView.findViewById(R.id.autoCompleteTextView);

        // Configuro la barra de navegación
        configureNavigationBar();

        // Lanzo el asincrono
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt is only logged, and the setup below still runs, just sooner.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // getActivity() returns null once the fragment is detached, so the handler is
                // built only while it is attached.
                if(getActivity() != null){
                    // Posting to the main looper keeps configureAutocomplete, which touches views,
                    // on the UI thread.
                    Handler mainHandler = new Handler(getActivity().getMainLooper());
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may also be detached before this runs.
                            if(getActivity() != null){
                                configureAutocomplete();
                            }
                        }
                    };
                    mainHandler.post(myRunnable);
                }
            }
        }).start();

        // Descargo los espacios cargados online
        workplaceDAO.download(new SyncResponse() {
            @Override
            public void onCompleted(Boolean response) {
                // The Boolean result is ignored, so the grid reloads whether or not the download
                // succeeded.
                loadWorkplaces();
            }
        });

        // Cargo los locales cargados locales
        loadWorkplaces();

        return rootView;
    }

    /**
     * Starts a new thread on every call and reads all workplaces sorted by title ascending. The
     * list reaches the grid on the main thread, unless a later load or filter came first.
     */
    public void loadWorkplaces(){
        // Stamps this load. For example, load 3 starts and a filter then moves loads to 4. When
        // load 3's list arrives, 3 != 4, so it is dropped.
        final int load = ++loads;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Workplace> list = workplaceDAO.readAllWithOrder("title", "ASC");
                // An empty result posts nothing, so the grid keeps what it already shows.
                if(list.size() > 0){
                    // post runs the update on the UI thread, where the adapter is changed and
                    // where the stamp is compared.
                    gridview.post(new Runnable() {
                        @Override
                        public void run() {
                            if(load == loads){
                                workplaceAdapter.setList(list);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            titleView.setVisibility(View.VISIBLE);
            linearSearch.setVisibility(View.GONE);
            // Once the autocomplete watcher is installed, this clear also fires it, which reloads
            // the full list.
            autoCompleteTextView.setText("");
            // id is the row id the grid reports from its adapter for the tapped position.
            NavigationUtil.navToWorkplace(getActivity(), id);
        }
    };

    private void configureNavigationBar(){
        if(getActivity() != null){
            MainActivity main = null;
            // Hosted by any other activity, the navigation bar is not set up, so no search button
            // is configured.
            if(getActivity() instanceof MainActivity){
                main = (MainActivity) getActivity();
            }
            if(main != null){
                // Boton derecho
                main.getNavigationBar().showRightButton(true);
                main.getNavigationBar().setImageRightButton(R.drawable.navbar_btn_buscar);
                main.getNavigationBar().setOnClickRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        titleView.setVisibility(View.GONE);
                        linearSearch.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    private void configureAutocomplete(){
        // Titles are read once, on the main thread, so the suggestions list only the titles stored
        // at that moment.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, workplaceDAO.getAllTitles());
        autoCompleteTextView.setAdapter(adapter);
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // isFirst starts false, so every text change, the first keystroke too, filters.
                if(isFirst){
                    isFirst = false;
                }else{
                    if(s.length() == 0){
                        loadWorkplaces();
                    }else{
                        // Substring match: typing "ca" builds the pattern "%ca%". The query runs
                        // synchronously on the UI thread.
                        List<Workplace> list = workplaceDAO.readAllWhereLike("title", "%"+s.toString()+"%");
                        if(list.size() > 0){
                            // Bumping the counter makes any load still in flight drop its list
                            // instead of overwriting this filter.
                            loads++;
                            workplaceAdapter.setList(list);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Seteo el valor por defecto a los fields
        titleView.setVisibility(View.VISIBLE);
        linearSearch.setVisibility(View.GONE);
        // Once the watcher is installed, this clear starts a load too, so two loads may run, and
        // the counter keeps only the later one's list.
        autoCompleteTextView.setText("");

        // Cargo los adpaters
        loadWorkplaces();
    }
}
