/*
 * Shows the series of one category, taken from the idCategoria extra, in a three-column grid with
 * a search field that filters by name. onCreate looks up the views, attaches listeners, sends one
 * asynchronous request and loads a banner ad. The reply replaces listSeries and sets a new
 * AdapterSerie; after that, typing narrows the shown list through onQueryTextChange and filter.
 * The listeners exist before any data arrives, so the search handlers can run while the adapter is
 * still null. The floating button closes this screen and opens the favourites screen.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fenteria.streamingvideo.API.ApiClient;
import app.fenteria.streamingvideo.API.ApiInterface;
import app.fenteria.streamingvideo.Adapters.AdapterSerie;
import app.fenteria.streamingvideo.Models.Propaganda;
import app.fenteria.streamingvideo.Models.Series;

import com.cunoraz.gifview.library.GifView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeriesActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    public RecyclerView recyclerView;
    public AdapterSerie mAdapter;
    public Context context;
    public ImageButton backButton;
    public GifView loadingGif;
    public EditText searchField;
    public FloatingActionButton favoriteFab;

    /**
     * The full, unfiltered list. Filtering builds new lists and never changes this one, so
     * clearing the search restores it.
     */
    public List<Series> listSeries = new ArrayList<>();
    public int categoriaId;

    public void CarregaLista() {
        try {
            Call<List<Series>> call = ApiClient.getApiClient().create(ApiInterface.class)
                    .obterSeries("API123KEY", categoriaId);
            call.enqueue(new Callback<List<Series>>() {
                @Override
                public void onResponse(Call<List<Series>> call, Response<List<Series>> response) {
                    // On a non-200 status listSeries stays as it was, empty on first load, and an
                    // adapter is still set. The grid then shows nothing and the loading animation
                    // is hidden with no message.
                    if (response.code() == 200) {
                        listSeries = response.body();
                    }
                    mAdapter = new AdapterSerie(listSeries, context);
                    recyclerView.setAdapter(mAdapter);
                    // INVISIBLE keeps the animation's space in the layout, where GONE would
                    // release it.
                    loadingGif.setVisibility(View.INVISIBLE);
                }
                @Override
                public void onFailure(Call<List<Series>> call, Throwable t) {
                    Toast.makeText(context, "Erro ao buscar dados. " + t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
        }

    }

    /**
     * Case-insensitive substring match. For example, "the" matches both "The Office" and
     * "Breathe". A null list or a null name throws, and an empty list is returned.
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
        } catch (Exception ex) {
            listaFiltrada.clear();
        }
        return listaFiltrada;
    }

    public void listenersBotoes() {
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
                // mAdapter is null until the reply arrives. The catch keeps typing before then
                // from crashing, and that text is not applied once the data loads.
                try {
                    String texto = searchField.getText().toString();
                    if (texto.equals("")) {
                        mAdapter.setFilter(listSeries);
                    } else {
                        onQueryTextChange(searchField.getText().toString());
                    }
                } catch (Exception e) {
                }

            }
        });
        favoriteFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed finishes this screen, then FavoritosActivity is started. That
                // screen's button starts a new SeriesActivity with no extra, so the category falls
                // back to 0.
                onBackPressed();
                Intent favoritos = new Intent(context, FavoritosActivity.class);
                startActivity(favoritos);
            }
        });
    }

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_series);
        getSupportActionBar().hide();
        // 0 is the default when no idCategoria extra is present, as when this screen is opened
        // from the favourites screen.
        categoriaId = getIntent().getIntExtra("idCategoria",0);
        context = this;
        // referenciaXML must run before listenersBotoes, which attaches listeners to the views it
        // looks up.
        referenciaXML();
        listenersBotoes();

        recyclerView = findViewById(R.id.recyclerSeries);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this,3);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLayoutManager);

        listSeries.clear();
        CarregaLista();
        bannerLoad();
    }

    public void referenciaXML(){
        backButton= findViewById(R.id.btnVoltar);
        loadingGif = findViewById(R.id.progressLoading);
        searchField = findViewById(R.id.edtPesquisar);
        favoriteFab = findViewById(R.id.floatFavorito);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Always returns true. Each call filters the full listSeries, not the previous result, so
     * deleting characters widens the shown list again.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        try {
            List<Series> filteredModelList = filter(listSeries, newText);
            mAdapter.setFilter(filteredModelList);
        }catch (Exception e){}
        return true;
    }

}
