/*
 * Shows the seasons and episodes of one series in a horizontal list. The series arrives as a
 * serializable extra under "obj". onCreate looks up the views, reads the series and sends one
 * asynchronous request for that series' seasons joined with episodes. On a 200 reply the seasons
 * are added to listaTemporadas and passed, with the episode list, to a new AdapterTemporada, and
 * the loading animation is hidden. onResume asks the adapter to refresh, which only has an effect
 * once a reply has created it.
 */
package app.fenteria.streamingvideo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fenteria.streamingvideo.API.ApiClient;
import app.fenteria.streamingvideo.API.ApiInterface;
import app.fenteria.streamingvideo.Adapters.AdapterTemporada;
import app.fenteria.streamingvideo.Models.Propaganda;
import app.fenteria.streamingvideo.Models.Series;
import app.fenteria.streamingvideo.Models.Temporada;
import app.fenteria.streamingvideo.Models.TemporadaJoinEpisodio;

import com.cunoraz.gifview.library.GifView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EpisodioActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public AdapterTemporada mAdapter;
    public Context context;
    public ImageButton backButton;
    public GifView loadingGif;
    public String apiKey = "API123KEY";

    /**
     * Seasons are appended rather than replaced, so each successful reply adds to what earlier
     * replies put here.
     */
    public List<Temporada> listaTemporadas = new ArrayList<>();
    public Series series = new Series();
    /**
     * Whole reply body, kept so its episode list can be handed to the adapter beside the seasons.
     */
    public TemporadaJoinEpisodio temporadaJoinEpisodio;


    private void intentPegaSerie(){
        // Null if the extra is absent; CarregaLista then throws when it reads the id, its empty
        // catch swallows that, and no request is sent.
        series = (Series) getIntent().getSerializableExtra("obj");
    }
    /**
     * Returns at once; Retrofit runs the callbacks later on the main thread, so the views they
     * touch must already be looked up.
     */
    public void CarregaLista(){
        try{
            Call<TemporadaJoinEpisodio> call = ApiClient.getApiClient().create(ApiInterface.class)
                    .obterTemporadasJoinEpisodio(apiKey,series.getIdSerie());
            call.enqueue(new Callback<TemporadaJoinEpisodio>() {
                @Override
                public void onResponse(Call<TemporadaJoinEpisodio> call, Response<TemporadaJoinEpisodio> response) {
                    // Any other status sets no adapter and, as a failure does, shows a toast.
                    if (response.code() == 200){
                        temporadaJoinEpisodio = response.body();
                        listaTemporadas.addAll(temporadaJoinEpisodio.getTemporadas());
                        mAdapter = new AdapterTemporada(listaTemporadas,temporadaJoinEpisodio.getEpisodios(),context);
                        recyclerView.setAdapter(mAdapter);
                        // The loading animation is hidden only here; on a non-200 status or a
                        // failure it stays visible beside the toast.
                        loadingGif.setVisibility(View.GONE);
                    }else{
                        Toast.makeText(context,response.message(),Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<TemporadaJoinEpisodio> call, Throwable t) {
                    Toast.makeText(context,t.getMessage(),Toast.LENGTH_LONG).show();
                }
            });
        }catch (Exception e){
        }
    }
    public void listenersBotoes(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds the banner in code and adds it to the layout_admob container, using the unit id that
     * LoadingActivity stores in Propaganda.
     */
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
        setContentView(R.layout.activity_episodio);
        getSupportActionBar().hide();
        context = this;

        recyclerView = findViewById(R.id.recyclerTemporadas);
        // Seasons scroll sideways, and reverseLayout false keeps the first season at the start.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLayoutManager);

        // Order matters here. referenciaXML must run before CarregaLista and listenersBotoes, which
        // use the views it looks up. intentPegaSerie must run before CarregaLista, which needs the
        // series id.
        referenciaXML();
        intentPegaSerie();
        CarregaLista();
        listenersBotoes();
        bannerLoad();
    }

    public void referenciaXML(){
        backButton= findViewById(R.id.btnVoltar);
        loadingGif = findViewById(R.id.progressLoading);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // mAdapter is null until the first 200 reply, so the catch absorbs the
            // NullPointerException from any resume that comes earlier, for example the first
            // resume if the reply has not yet arrived.
            mAdapter.atualizaDados();
        }catch (Exception ex){}
    }
}
