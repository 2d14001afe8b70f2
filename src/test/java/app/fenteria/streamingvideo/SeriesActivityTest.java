/*
 * Checks the series grid against the local server's catalogue: loading by category, search,
 * favourites and the suggestion dialog. abreGrade starts SeriesActivity with an idCategoria extra;
 * the server returns every series for category 0 and only matching ones otherwise. Favourites go
 * through the local database (BancoController) and FavoritosActivity, and each screen's fab
 * switches to the other. A long press opens a DialogErrosFragment tagged "sugestao". Its POST
 * /sugestoes is recorded in servidor.sugestoes, where the test can read what was sent.
 */
package app.fenteria.streamingvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.fenteria.streamingvideo.Banco.BancoController;
import app.fenteria.streamingvideo.Fragments.DialogErrosFragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SeriesActivityTest extends ComServidor {

    /**
     * The test takes mAdapter being set as the series reply having arrived.
     */
    private SeriesActivity abreGrade(int idCategoria) throws Exception {
        Intent intent = new Intent().putExtra("idCategoria", idCategoria);
        SeriesActivity grade = Robolectric.buildActivity(SeriesActivity.class, intent).setup().get();
        espera(() -> grade.mAdapter != null);
        return grade;
    }

    @Test
    public void gridShowsTheSeriesOfItsCategory() throws Exception {
        SeriesActivity grade = abreGrade(1);
        // Category 1 holds 2 series in the catalogue, shown three to a row; the second is "Cidade
        // Noturna".
        assertEquals(2, grade.mAdapter.getItemCount());
        assertEquals("Cidade Noturna", ((TextView) linha(grade.recyclerView, 1).findViewById(R.id.txtNomeSerie)).getText());
        assertEquals(3, ((GridLayoutManager) grade.recyclerView.getLayoutManager()).getSpanCount());
        // Once the list is shown, the loading view is hidden but keeps its space.
        assertEquals(View.INVISIBLE, grade.loadingGif.getVisibility());
    }

    @Test
    public void serverDownShowsTheErrorToast() throws Exception {
        servidor.parar();
        // Built without an intent, so there is no idCategoria extra. The server is down, so the
        // request fails; only the toast's start is fixed, since more text may follow it.
        Robolectric.buildActivity(SeriesActivity.class).setup();
        espera(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Erro ao buscar dados."));
    }

    @Test
    public void searchFiltersIgnoringCaseAndEmptyTextRestores() throws Exception {
        SeriesActivity grade = abreGrade(0);
        EditText busca = grade.findViewById(R.id.edtPesquisar);
        // No wait is needed: typing filters the loaded list at once. Upper case "CIDADE" still
        // finds 2 of the 4 series, so the match ignores case.
        busca.setText("CIDADE");
        assertEquals(2, grade.mAdapter.getItemCount());
        busca.setText("");
        // Empty text restores all 4 series of category 0.
        assertEquals(4, grade.mAdapter.getItemCount());
    }

    @Test
    public void favouriteMarkedInTheGridIsListedInFavoritosAndUnmarked() throws Exception {
        SeriesActivity grade = abreGrade(0);
        // Marking the third cell's heart stores that series in the local database; the fab then
        // opens the favourites screen.
        linha(grade.recyclerView, 2).findViewById(R.id.imgFavorito).performClick();
        grade.favoriteFab.performClick();
        Intent favoritos = shadowOf(grade).getNextStartedActivity();
        assertEquals(FavoritosActivity.class.getName(), favoritos.getComponent().getClassName());

        FavoritosActivity tela = Robolectric.buildActivity(FavoritosActivity.class, favoritos).setup().get();
        assertEquals(1, tela.mAdapter.getItemCount());
        // "reino" keeps the single favourite and "mar" leaves none, so the favourites screen
        // filters by name too.
        tela.searchField.setText("reino");
        assertEquals(1, tela.mAdapter.getItemCount());
        tela.searchField.setText("mar");
        assertEquals(0, tela.mAdapter.getItemCount());
        tela.searchField.setText("");
        View celula = linha(tela.recyclerView, 0);
        assertEquals("Reino Distante", ((TextView) celula.findViewById(R.id.txtNomeSerie)).getText());
        // A stored favourite shows its heart as selected.
        assertTrue(celula.findViewById(R.id.imgFavorito).isSelected());

        celula.findViewById(R.id.imgFavorito).performClick();
        // A second click removes it. A fresh BancoController reads the database directly, so this
        // checks what was stored, not what the screen shows.
        assertEquals(0, new BancoController(tela).consultaSerie().size());
        tela.favoriteFab.performClick();
        assertEquals(SeriesActivity.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Waits until the tagged fragment is found, rather than assuming that the long press added it
     * at once.
     */
    private DialogErrosFragment abreSugestao(SeriesActivity grade, int posicao) throws Exception {
        linha(grade.recyclerView, posicao).performLongClick();
        espera(() -> grade.getSupportFragmentManager().findFragmentByTag("sugestao") != null);
        return (DialogErrosFragment) grade.getSupportFragmentManager().findFragmentByTag("sugestao");
    }

    @Test
    public void longPressSendsASuggestionAboutTheSeries() throws Exception {
        SeriesActivity grade = abreGrade(0);
        DialogErrosFragment fechada = abreSugestao(grade, 1);
        // Closing the first dialog posts nothing; the empty sugestoes check below covers this too.
        fechada.closeButton.performClick();
        espera(() -> !fechada.isAdded());

        DialogErrosFragment folha = abreSugestao(grade, 0);
        assertEquals("Águas Profundas", folha.serieNameText.getText().toString());
        // With no text, sending keeps the dialog open and posts nothing.
        folha.sendButton.performClick();
        esperaRespostaQueNadaMuda();
        assertTrue(folha.isAdded());
        assertEquals(0, servidor.sugestoes.size());

        folha.suggestionEdit.setText("Falta o episódio 3");
        folha.sendButton.performClick();
        espera(() -> !folha.isAdded());
        JsonObject sugestao = servidor.sugestoes.get(0).getAsJsonObject();
        assertEquals("Falta o episódio 3", sugestao.get("texto").getAsString());
        // The first cell of category 0 is series 1, "Águas Profundas"; its id and name travel with
        // the text as form fields.
        assertEquals("1", sugestao.get("idSerie").getAsString());
        assertEquals("Águas Profundas", sugestao.get("nomeSerie").getAsString());
    }
}
