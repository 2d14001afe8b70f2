/*
 * A bottom-sheet dialog that offers viewing and download choices for one episode. onCreate reads
 * the Episodio from the "episodio" argument. onCreateView binds the views, wires the listeners,
 * hides the four link-type radio buttons, then asks the API for the episode's links and shows a
 * button again for each type "1" to "4" that the reply contains, and it also loads two
 * interstitial ads and a banner. Choosing a radio button stores the matching link, and each action
 * then hands that link to another screen or an external app and closes the sheet. linkEpisodios
 * and linkEpisodio are the state shared by the network callback, the radio listener and the action
 * listeners.
 */
package app.fenteria.streamingvideo.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.fenteria.streamingvideo.API.ApiClient;
import app.fenteria.streamingvideo.API.ApiInterface;
import app.fenteria.streamingvideo.Models.Episodio;
import app.fenteria.streamingvideo.Models.LinkEpisodio;
import app.fenteria.streamingvideo.Models.Propaganda;
import app.fenteria.streamingvideo.R;
import app.fenteria.streamingvideo.StreamingActivity;
import app.fenteria.streamingvideo.libraryVideo.VideoPlayer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogOpcFragment extends BottomSheetDialogFragment {


    public RadioGroup radioGroup;
    /**
     * Each button stands for one link type: radioDsd for "1", radioDhd for "2", radioLsd for "3"
     * and radioLhd for "4", as carregaLista and the radio listener match them.
     */
    public RadioButton radioDsd,radioDhd,radioLsd,radioLhd;
    public LinearLayout watchLayout,downloadLayout,castLayout,optionsLayout,noOptionsLayout,contentLayout,
            loadingLayout,errorLayout,watchLayout2;
    public String apiKey = "API123KEY";
    public Episodio episodio = new Episodio();
    /**
     * The link every action button uses; it stays this empty default until a radio choice finds a
     * matching entry.
     */
    public LinkEpisodio linkEpisodio = new LinkEpisodio();
    /**
     * Replaced as a whole by the response body in carregaLista, and selectLinkByTipo searches it.
     */
    public List<LinkEpisodio> linkEpisodios = new ArrayList<>();
    public Context context;
    public InterstitialAd castInterstitialAd;
    public InterstitialAd downloadInterstitialAd;

    /**
     * Two separate ad objects with the same ad unit, one for the cast action and one for the
     * download action. Loading starts here and runs in the background, and it needs context, so it
     * must run after onCreateView sets that field.
     */
    private void interstitialLoad() {
        castInterstitialAd = new InterstitialAd(context);
        castInterstitialAd.setAdUnitId(Propaganda.getInterA());
        AdRequest castRequest = new AdRequest.Builder().build();
        castInterstitialAd.loadAd(castRequest);
        downloadInterstitialAd = new InterstitialAd(context);
        downloadInterstitialAd.setAdUnitId(Propaganda.getInterA());
        AdRequest downloadRequest = new AdRequest.Builder().build();
        downloadInterstitialAd.loadAd(downloadRequest);
    }

    /**
     * The banner is built in code and added to the layout_admob container; like the interstitials
     * it needs context to be set first.
     */
    private void bannerLoad(View view){
        AdView mAdView = new AdView(context);
        mAdView.setAdUnitId(Propaganda.getBannerA());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout linearLayout = view.findViewById(R.id.layout_admob);
        linearLayout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    public static DialogOpcFragment newInstance() {
        return new DialogOpcFragment();
    }

    /**
     * The scan has no break, so with duplicate types the last match wins: entries of type "2" at
     * indexes 0 and 3 leave index 3 selected. If nothing matches, linkEpisodio keeps its previous
     * value.
     */
    public void selectLinkByTipo(String tipo){
        for(int i = 0;i<linkEpisodios.size();i++){
            if (tipo.equals(linkEpisodios.get(i).getTipo())){
                linkEpisodio = linkEpisodios.get(i);
            }
        }
    }

    public void carregaLista(){
        try {
            // Loading shows before the request; the callbacks below hide it on every outcome.
            loadingLayout.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
            // The callbacks run later on the main thread, so the views they touch must already be
            // bound, which onCreateView ensures.
            apiInterface.obterLinkEpisodio(apiKey,episodio.getIdEpisodio()).enqueue(new Callback<List<LinkEpisodio>>() {
                @Override
                public void onResponse(Call<List<LinkEpisodio>> call, Response<List<LinkEpisodio>> response) {
                    // A status other than 200 shows the error layout, as a failure does.
                    if (response.code() == 200){
                        // The list is replaced before any button is shown, so a radio choice
                        // always searches this reply.
                        linkEpisodios = response.body();
                        loadingLayout.setVisibility(View.INVISIBLE);
                        contentLayout.setVisibility(View.VISIBLE);
                        // Each entry shows the radio button of its type, and types other than "1"
                        // to "4" show nothing. The try inside the loop means an entry whose type
                        // is null is skipped without stopping the rest.
                        for(int i =0;i<linkEpisodios.size();i++){
                            try {
                                if (linkEpisodios.get(i).getTipo().equals("1")){
                                    radioDsd.setVisibility(View.VISIBLE);
                                }
                                if (linkEpisodios.get(i).getTipo().equals("2")){
                                    radioDhd.setVisibility(View.VISIBLE);
                                }
                                if (linkEpisodios.get(i).getTipo().equals("3")){
                                    radioLsd.setVisibility(View.VISIBLE);
                                }
                                if (linkEpisodios.get(i).getTipo().equals("4")){
                                    radioLhd.setVisibility(View.VISIBLE);
                                }
                            }catch (Exception e){

                            }
                        }
                    }else{
                        errorLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<List<LinkEpisodio>> call, Throwable t) {
                    // A transport failure, with no HTTP reply at all, ends the same way as a
                    // non-200 status.
                    errorLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.INVISIBLE);
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * GONE removes the buttons from the layout, so only the types present in the API reply take up
     * space once carregaLista shows them.
     */
    public void desabilitaOpcoes(){
        radioDsd.setVisibility(View.GONE);
        radioDhd.setVisibility(View.GONE);
        radioLsd.setVisibility(View.GONE);
        radioLhd.setVisibility(View.GONE);
    }

    public void listenersBotoes(){
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each of the four branches selects the link of its type and swaps the no-options
                // layout for the options layout.
                if(checkedId == R.id.rdb_DSD){
                    selectLinkByTipo("1");
                    noOptionsLayout.setVisibility(View.GONE);
                    optionsLayout.setVisibility(View.VISIBLE);
                }else if (checkedId == R.id.rdb_DHD){
                    selectLinkByTipo("2");
                    noOptionsLayout.setVisibility(View.GONE);
                    optionsLayout.setVisibility(View.VISIBLE);
                }else if (checkedId == R.id.rdb_LSD){
                    selectLinkByTipo("3");
                    noOptionsLayout.setVisibility(View.GONE);
                    optionsLayout.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rdb_LHD){
                    selectLinkByTipo("4");
                    noOptionsLayout.setVisibility(View.GONE);
                    optionsLayout.setVisibility(View.VISIBLE);
                }else {
                    // Any id outside the four buttons leaves the selected link as it was and only
                    // shows a toast.
                    Toast.makeText(context, "Opção Inválida!", Toast.LENGTH_LONG).show();
                }
            }
        });

        watchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the in-app player, with the chosen link and the episode as extras under
                // "linkEpisodio" and "episodio".
                Intent intent = new Intent(context, VideoPlayer.class);
                intent.putExtra("linkEpisodio", linkEpisodio);
                intent.putExtra("episodio", episodio);
                startActivity(intent);
                dismiss();
            }
        });

        watchLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same extras as the first watch action, but aimed at StreamingActivity.
                Intent intent = new Intent(context, StreamingActivity.class);
                intent.putExtra("linkEpisodio", linkEpisodio);
                intent.putExtra("episodio", episodio);
                startActivity(intent);
                dismiss();
            }
        });
        castLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setDataAndType overrides the data set by the constructor and adds the video/mp4
                // type, so only apps that accept that type can take the intent.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkEpisodio.getLinkEpisodio()));
                intent.setDataAndType( Uri.parse(linkEpisodio.getLinkEpisodio()), "video/mp4" );

                PackageManager packageManager = getActivity().getPackageManager();
                // The app starts only if some activity resolves; otherwise nothing opens, but the
                // ad below still shows and the sheet still closes.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent);
                }
                castInterstitialAd.show();
                dismiss();
            }
        });

        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No MIME type is set here, so apps are matched by the URI alone, unlike the cast
                // action.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkEpisodio.getLinkEpisodio()));
                intent.setData( Uri.parse(linkEpisodio.getLinkEpisodio()));
                PackageManager packageManager = getActivity().getPackageManager();
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent);
                }
                downloadInterstitialAd.show();
                dismiss();
            }
        });
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.DialogThemeFragment);
        // Requires the "episodio" argument; its getIdEpisodio() is the key for the link request.
        episodio = (Episodio) getArguments().getSerializable("episodio");
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_opc, container, false);
        context = getActivity();
        referenciaXML(view);
        listenersBotoes();
        // Hiding comes before the request, so only the types in the reply end up visible.
        desabilitaOpcoes();
        carregaLista();
        // Ads load after context is set at the top of this method, since both ad methods build
        // their views from it.
        interstitialLoad();
        bannerLoad(view);

        return view;
    }

    /**
     * Must run before listenersBotoes and carregaLista, which use every field set here.
     */
    public void referenciaXML(View view){
        radioGroup = view.findViewById(R.id.radioGroup);
        radioDsd = view.findViewById(R.id.rdb_DSD);
        radioDhd = view.findViewById(R.id.rdb_DHD);
        radioLhd = view.findViewById(R.id.rdb_LHD);
        radioLsd = view.findViewById(R.id.rdb_LSD);
        watchLayout = view.findViewById(R.id.linearAssistir);
        watchLayout2 = view.findViewById(R.id.linearAssistir2);
        downloadLayout = view.findViewById(R.id.linearDownload);
        castLayout = view.findViewById(R.id.linearCast);
        loadingLayout = view.findViewById(R.id.linearLoading);
        errorLayout = view.findViewById(R.id.linearErro);
        contentLayout = view.findViewById(R.id.linearTela);
        optionsLayout = view.findViewById(R.id.linearOpcoes);
        noOptionsLayout = view.findViewById(R.id.linearSemOpcoes);
    }
}
