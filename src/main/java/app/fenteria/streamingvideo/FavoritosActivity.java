/*
 * Shows the series saved in the local database in a three-column grid, with a search field that
 * filters them by name. The list is read from BancoController in onCreate and again in each
 * onResume, which also builds a fresh AdapterSerie over it. Typing calls onQueryTextChange, which
 * filters listSeries without regard to case and hands the result to the adapter; an empty field
 * restores the full list. It reuses the series layout, swaps the floating button's icon for a home
 * icon, and that button leads to SeriesActivity.
 */
package app.fenteria.streamingvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fenteria.streamingvideo.Adapters.AdapterSerie;
import app.fenteria.streamingvideo.Banco.BancoController;
import app.fenteria.streamingvideo.Models.Propaganda;
import app.fenteria.streamingvideo.Models.Series;

import com.cunoraz.gifview.library.GifView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class FavoritosActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    public AdapterSerie mAdapter;
    public Context context;
    public EditText searchField;
    public ImageButton backButton;
    public GifView loadingGif;
    public FloatingActionButton favoriteFab;
    public RecyclerView recyclerView;

    /**
     * popularLista replaces this list rather than refilling it, so it always holds the latest
     * database read, unfiltered.
     */
    public List<Series> listSeries = new ArrayList<>();

    private void bannerLoad(){
        AdView adView = new AdView(context);
        adView.setAdUnitId(Propaganda.getBannerA());
        adView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout adContainer = findViewById(R.id.layout_admob);
        adContainer.addView(adView);

        AdRequest adRequest = new
                AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Keeps every series whose name contains the query, ignoring case. For example, "ar" keeps
     * "Dark" and "Arrow", and an empty query keeps all. If anything throws, such as a series with
     * a null name, an empty list is returned instead of a partial one.
     */
    private List<Series> filter(List<Series> listaSeries, String query) {
        List<Series> listaFiltrada = new ArrayList<>();
        try {
            String busca = query.toLowerCase();
            for (Series serie : listaSeries) {
                String text = serie.getNomeSerie().toLowerCase();
                if (text.contains(busca)) {
                    listaFiltrada.add(serie);
                }
            }
        }catch (Exception ex){
            listaFiltrada.clear();
        }
        return listaFiltrada;
    }
    /**
     * If the database read throws, listSeries stays as the list emptied on the first line, so the
     * grid shows nothing rather than stale rows.
     */
    private List<Series> popularLista(){
        listSeries.clear();
        try{
            BancoController crud = new BancoController(this);
            listSeries.clear();
            listSeries = crud.consultaSerie();
        }catch (Exception ex){
        }
        return listSeries;
    }

    public void listenersBotoes(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The catch covers edits made before onResume has created mAdapter.
                try {
                    String texto = searchField.getText().toString();
                    // Empty text hands the adapter listSeries itself, and any other text goes
                    // through the same path a SearchView query would.
                    if (texto.equals("")){
                        mAdapter.setFilter(listSeries);
                    }else{
                        onQueryTextChange(searchField.getText().toString());
                    }
                }catch (Exception e){}

            }
        });
        favoriteFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed finishes this screen and startActivity then opens SeriesActivity.
                // No idCategoria extra is passed, so that screen reads category 0.
                onBackPressed();
                Intent serie = new Intent(context, SeriesActivity.class);
                startActivity(serie);
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's contents out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Shares activity_series with SeriesActivity; the home icon set at the end of onCreate is
        // the visible difference.
        setContentView(R.layout.activity_series);
        getSupportActionBar().hide();

        getIntent().getIntExtra("idCategoria",0);
        context = this;
        referenciaXML();
        listenersBotoes();

        recyclerView = findViewById(R.id.recyclerSeries);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this,3);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLayoutManager);

        listSeries.clear();
        popularLista();
        bannerLoad();
        // The database read above is synchronous, so the loading animation can be hidden right
        // away.
        loadingGif.setVisibility(View.GONE);
        favoriteFab.setImageResource(R.drawable.ic_home);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Also called by the search field's watcher. Returning true tells SearchView the change was
     * handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        try {
            List<Series> filteredModelList = filter(listSeries, newText);
            mAdapter.setFilter(filteredModelList);
        }catch (Exception e){}
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the database and builds a new adapter on every resume, including the first one
        // after onCreate, so series added or removed on other screens show up on return.
        popularLista();
        mAdapter = new AdapterSerie(listSeries,this);
        recyclerView.setAdapter(mAdapter);

    }

    public void referenciaXML(){
        backButton= findViewById(R.id.btnVoltar);
        searchField = findViewById(R.id.edtPesquisar);
        loadingGif = findViewById(R.id.progressLoading);
        favoriteFab = findViewById(R.id.floatFavorito);
    }
}
