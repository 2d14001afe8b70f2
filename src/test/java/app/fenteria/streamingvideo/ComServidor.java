/*
 * Base class for tests that talk to a local server. Before each test it starts servidor.Servidor
 * on the port of ApiClient.BASE_URL, and after each test it stops it. Retrofit posts replies to
 * the main looper, so tests use espera to run that looper until a condition holds and linha to
 * reach a row that has been laid out. They use esperaRespostaQueNadaMuda when no change is
 * expected.
 */
package app.fenteria.streamingvideo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.fenteria.streamingvideo.API.ApiClient;

import java.net.BindException;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servidor.Servidor;

/** Runs each test with the stand-in server up on the port the app is set to. */
@RunWith(RobolectricTestRunner.class)
public abstract class ComServidor {

    protected Servidor servidor;

    @Before
    public void sobeServidor() throws Exception {
        try {
            servidor = Servidor.iniciar(URI.create(ApiClient.BASE_URL).getPort());
        } catch (BindException e) {
            // The README's server is already up on that port: the test runs against it.
        }
    }

    @After
    public void derrubaServidor() {
        // servidor is null when the port was already taken, and then there is no server of this
        // test to stop.
        if (servidor != null) {
            servidor.parar();
        }
    }

    /** Runs the main looper until the condition holds, as the server's replies land there. */
    protected static void espera(BooleanSupplier condicao) throws InterruptedException {
        // Runs up to 500 rounds of 20 ms of looper time plus 20 ms of real sleep, about 10 s of
        // wall time, before failing. The sleep gives the network thread time to deliver the reply.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condicao.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for the server's reply");
    }

    /** Gives a reply that must change nothing the time to land, then runs what it posted. */
    protected static void esperaRespostaQueNadaMuda() throws InterruptedException {
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The row at a position of a list, once the server's reply has filled it and it is laid out. */
    protected static View linha(RecyclerView lista, int posicao) throws InterruptedException {
        espera(() -> lista.findViewHolderForAdapterPosition(posicao) != null);
        return lista.findViewHolderForAdapterPosition(posicao).itemView;
    }
}
