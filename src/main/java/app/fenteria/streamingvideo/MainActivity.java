/*
 * Home screen with three buttons, each starting one activity. On a fresh creation it also opens
 * LoadingActivity on top of itself.
 */
package app.fenteria.streamingvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: opens the startup screen, then leads to the series grid, the favourites and the
 * requests.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // savedInstanceState is null only on a fresh start, so a rotation or a restore does not
        // open the loading screen a second time.
        if (savedInstanceState == null) {
            startActivity(new Intent(this, LoadingActivity.class));
        }
        abreTela(R.id.btnSeries, SeriesActivity.class);
        abreTela(R.id.btnFavoritos, FavoritosActivity.class);
        abreTela(R.id.btnPedidos, PedidosActivity.class);
    }

    /**
     * Each button id must exist in activity_main; otherwise findViewById returns null and setting
     * the listener throws.
     */
    private void abreTela(int idBotao, final Class<?> tela) {
        findViewById(idBotao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, tela));
            }
        });
    }
}
