/*
 * Checks the app's start path: MainActivity must hand off to LoadingActivity, which then acts on
 * the configuration reply from the local server. abreDoLauncher drives that path the same way
 * every time. Each test changes the server before opening it, by leaving it as is, stopping it, or
 * setting the att flag in the catalogue. The tests then read what the reply left behind: the ad
 * IDs in Propaganda's static getters, a toast, or the next started screen.
 */
package app.fenteria.streamingvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.fenteria.streamingvideo.Models.Configuracao;
import app.fenteria.streamingvideo.Models.Propaganda;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoadingActivityTest extends ComServidor {

    /**
     * Asserts that MainActivity's first started intent targets LoadingActivity. It then builds
     * LoadingActivity from that same intent, so any extras MainActivity puts on it reach the
     * activity as they would in the app.
     */
    private LoadingActivity abreDoLauncher() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
    }

    @Test
    public void startupStoresTheServersAdIdsAndCloses() throws Exception {
        LoadingActivity loading = abreDoLauncher();
        // The test takes the activity finishing as the sign that the reply was handled, so the ad
        // IDs are read only after it.
        espera(loading::isFinishing);
        assertEquals("ca-app-pub-1111111111111111/1111111112", Propaganda.getBannerA());
        assertEquals("ca-app-pub-1111111111111111/1111111113", Propaganda.getInterA());
        // With the catalogue's own configuration, loading closes without starting any other
        // screen.
        assertEquals(null, shadowOf(loading).getNextStartedActivity());
    }

    @Test
    public void serverDownGivesTheBuiltInIdsAndTheToast() throws Exception {
        // Stopping the server before the activity starts makes the configuration call fail, so the
        // built-in IDs must stay and the activity must stay open.
        servidor.parar();
        LoadingActivity loading = abreDoLauncher();
        espera(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Problemas de internet e/ou servidor!!", ShadowToast.getTextOfLatestToast());
        assertEquals("ca-app-pub-0000000000000000/0000000001", Propaganda.getBannerA());
        assertEquals("ca-app-pub-0000000000000000/0000000002", Propaganda.getInterA());
        assertFalse(loading.isFinishing());
    }

    @Test
    public void updateFlagOpensTheUpdateScreenOnce() throws Exception {
        // The server reads catalogo.get("configuracao") on every GET /configuracoes, so this
        // in-memory edit changes the reply without a restart.
        servidor.catalogo.getAsJsonObject("configuracao").addProperty("att", "1");
        LoadingActivity loading = abreDoLauncher();
        espera(loading::isFinishing);
        esperaRespostaQueNadaMuda(); // a second reply, were a second request sent
        Intent att = shadowOf(loading).getNextStartedActivity();
        assertEquals(AtualizacaoActivity.class.getName(), att.getComponent().getClassName());
        // The configuration goes to the update screen as a Serializable under "obj", carrying the
        // same att value the server sent.
        assertEquals("1", ((Configuracao) att.getSerializableExtra("obj")).getAtt());
        // A second null proves that only one update intent was started.
        assertEquals(null, shadowOf(loading).getNextStartedActivity());
        // Starting the update screen from the captured intent checks that it accepts that extra.
        Robolectric.buildActivity(AtualizacaoActivity.class, att).setup();
    }
}
