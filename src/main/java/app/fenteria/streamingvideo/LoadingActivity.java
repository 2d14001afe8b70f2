/*
 * Start-up screen that fetches remote settings and stores the ad unit ids they carry in
 * Propaganda's static setters before closing itself. A 200 reply fills Propaganda from the body
 * and initialises Mobile Ads with its publisher id. When the att field is "1", it also opens
 * AtualizacaoActivity with the settings. Any other status except 403 falls back to the built-in
 * ids in confInterna. The screen finishes after any reply, but stays open with a toast when the
 * request fails.
 */
package app.fenteria.streamingvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.fenteria.streamingvideo.API.ConfigAPI;
import app.fenteria.streamingvideo.Auxiliares.VerificaNet;
import app.fenteria.streamingvideo.Models.Configuracao;
import app.fenteria.streamingvideo.Models.Propaganda;

import com.google.android.gms.ads.MobileAds;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadingActivity extends AppCompatActivity {

    public Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        getSupportActionBar().hide();
        context = this;
        // One request goes out, online or not: offline it fails and onFailure shows the toast.
        iniciaConfiguracoes();
    }

    /**
     * Empty override, so the back key cannot close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Fallback ids for when the remote settings can't be used. MobileAds is initialised outside
     * the try, so it still runs if a setter throws.
     */
    public void confInterna(){
        try {
            Propaganda.setPublicador("ca-app-pub-0000000000000000~0000000000");
            Propaganda.setBannerA("ca-app-pub-0000000000000000/0000000001");
            Propaganda.setInterA("ca-app-pub-0000000000000000/0000000002");
            Propaganda.setInterD("ca-app-pub-0000000000000000/0000000003");
            Propaganda.setInterExtra("ca-app-pub-0000000000000000/0000000004");
            Propaganda.setPremiado("ca-app-pub-0000000000000000/0000000005");
            Propaganda.setDownload("0");
        }catch (Exception e){}
        MobileAds.initialize(context,"ca-app-pub-0000000000000000~0000000000");
    }
    public void iniciaConfiguracoes(){
        try {
            Call<Configuracao> call = ConfigAPI.retrofit.create(ConfigAPI.class)
                    .obterConfiguracoes();
            call.enqueue(new Callback<Configuracao>() {
                @Override
                public void onResponse(Call<Configuracao> call, Response<Configuracao> response) {
                    if (response.code() == 200) {
                        Configuracao conf = response.body();
                        Propaganda.setPublicador(conf.getPub());
                        Propaganda.setBannerA(conf.getBanner());
                        Propaganda.setInterA(conf.getInterA());
                        Propaganda.setInterD(conf.getInterD());
                        Propaganda.setPremiado(conf.getPremiado());
                        Propaganda.setInterExtra(conf.getInterExtra());
                        Propaganda.setDownload(conf.getDownload());
                        MobileAds.initialize(getApplicationContext(),conf.getPub());
                        // The flag is compared as a string, so only exactly "1" opens the update
                        // screen.
                        if (conf.getAtt().equals("1")) {
                            Intent att = new Intent(context, AtualizacaoActivity.class);
                            att.putExtra("obj", conf);
                            startActivity(att);
                        }
                    }else{
                        // A 403 stores neither the remote ids nor the built-in ones, yet the
                        // screen still finishes below.
                        if (response.code() != 403){
                            confInterna();
                        }
                    }
                    // Runs for every reply, whether or not the update screen was opened above.
                    finish();
                }
                @Override
                public void onFailure(Call<Configuracao> call, Throwable t) {
                    confInterna();
                    Toast.makeText(context, "Problemas de internet e/ou servidor!!", Toast.LENGTH_LONG).show();
                }
            });
        }catch (Exception e){
            // A failure while building or queueing the call gets the built-in ids, but no toast
            // and no finish.
            confInterna();
        }
    }
}
