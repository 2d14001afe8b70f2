/*
 * Checks the requests screen. It is opened from MainActivity's btnPedidos, lists the server's
 * requests from GET /pedidos, and posts new ones. The local server stores each accepted request in
 * memory, so CarregaLista sees the new count. It answers 409 for text that is blank or that
 * matches a stored request, ignoring case. envia clears old toasts, types, clicks send and waits
 * for a toast, so each call stands alone.
 */
package app.fenteria.streamingvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PedidosActivityTest extends ComServidor {

    private PedidosActivity abrePedidos() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnPedidos).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PedidosActivity.class.getName(), intent.getComponent().getClassName());
        PedidosActivity tela = Robolectric.buildActivity(PedidosActivity.class, intent).setup().get();
        // The test takes mAdapter being set as the list reply having arrived; the assertions that
        // follow would otherwise read an empty list.
        espera(() -> tela.mAdapter != null);
        return tela;
    }

    private void envia(PedidosActivity tela, String texto) throws Exception {
        // The reset makes the wait below need a toast from this click, not one left over from an
        // earlier send.
        ShadowToast.reset();
        tela.txtPedido.setText(texto);
        tela.btnEnviarPedido.performClick();
        espera(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void listsTheRequestsAndSendsANewOne() throws Exception {
        PedidosActivity tela = abrePedidos();
        assertEquals("Total de pedidos: 3", tela.totalPedidosText.getText().toString());
        assertEquals("Legendas em espanhol",
                ((TextView) linha(tela.recyclerView, 2)).getText().toString());

        envia(tela, "Mais animes");
        assertEquals("Pedido enviado com sucesso!", ShadowToast.getTextOfLatestToast());
        // After a successful send the input is cleared.
        assertEquals("", tela.txtPedido.getText().toString());
        // The list is fetched again; the count becomes 4 because the server appended "Mais animes"
        // to its in-memory list.
        tela.CarregaLista();
        espera(() -> tela.mAdapter.getItemCount() == 4);
        assertEquals("Total de pedidos: 4", tela.totalPedidosText.getText().toString());
    }

    @Test
    public void blankDuplicateAndTooManyRequestsAreRefused() throws Exception {
        PedidosActivity tela = abrePedidos();
        // Text that is only spaces is refused with a toast, and requestCount stays 0, so blank
        // sends don't count toward the limit.
        envia(tela, "   ");
        assertEquals("Verifique seu pedido", ShadowToast.getTextOfLatestToast());
        assertEquals(0, tela.requestCount);

        // This matches the stored "Legendas em espanhol" apart from case. The server's filtra
        // compares with equalsIgnoreCase, so it answers 409, no toast is awaited, and the text
        // stays in the field.
        tela.txtPedido.setText("legendas em ESPANHOL");
        tela.btnEnviarPedido.performClick();
        esperaRespostaQueNadaMuda();
        assertEquals("legendas em ESPANHOL", tela.txtPedido.getText().toString());

        // Three accepted sends reach the limit; the fourth, Série D, is refused with the blocking
        // toast.
        for (String texto : new String[]{"Série A", "Série B", "Série C"}) {
            envia(tela, texto);
        }
        envia(tela, "Série D");
        assertEquals("Você está mandando muitas mensagens em pouco tempo, bloqueamos temporariamente o botão enviar para você",
                ShadowToast.getTextOfLatestToast());
        tela.CarregaLista();
        // The total is 6: the 3 requests the catalogue starts with plus Série A, B and C. Neither
        // the duplicate nor Série D was stored.
        espera(() -> tela.totalPedidosText.getText().toString().equals("Total de pedidos: 6"));
    }
}
