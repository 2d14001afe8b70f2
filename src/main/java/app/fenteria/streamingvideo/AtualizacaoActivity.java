/*
 * Shows one centred message asking the user to update the app. It builds its TextView in code,
 * without a layout, and never reads the "obj" extra.
 */
package app.fenteria.streamingvideo;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Tells the user that a new version of the app is out; the configuration comes as extra "obj". */
public class AtualizacaoActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView aviso = new TextView(this);
        aviso.setGravity(Gravity.CENTER);
        // These padding values are in pixels, not dp.
        aviso.setPadding(48, 48, 48, 48);
        aviso.setText("Há uma nova versão do app. Atualize para continuar assistindo.");
        setContentView(aviso);
    }
}
