/*
 * Walks the flow from series to seasons, episodes and the options sheet against the local server,
 * and checks what each step shows or starts. The helpers build on one another. abreSerie opens
 * series 1, escolheTemporada taps a season and waits for its EpisodiosFragment, and abreOpcoes
 * taps an episode of the first season and waits for the "opcoes" sheet. escolheLegendadoSd then
 * checks radioLsd on the second episode. The tests depend on the server's catalogue: two seasons,
 * two episodes in the first and one in the second, and for episode 2 only the DHD and LSD types.
 */
package app.fenteria.streamingvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import app.fenteria.streamingvideo.Fragments.DialogOpcFragment;
import app.fenteria.streamingvideo.Fragments.EpisodiosFragment;
import app.fenteria.streamingvideo.Models.Episodio;
import app.fenteria.streamingvideo.Models.LinkEpisodio;
import app.fenteria.streamingvideo.Models.Series;
import app.fenteria.streamingvideo.libraryVideo.VideoPlayer;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

public class EpisodioActivityTest extends ComServidor {

    /**
     * The LSD link the server lists for episode 2; every test that picks that option expects
     * exactly this string back.
     */
    private static final String LINK_LSD = "http://localhost:8089/videos/2-lsd.mp4";

    private EpisodioActivity abreSerie() throws Exception {
        Intent intent = new Intent().putExtra("obj", new Series(1, "Águas Profundas"));
        EpisodioActivity tela = Robolectric.buildActivity(EpisodioActivity.class, intent).setup().get();
        // Runs the main looper until the activity has assigned its seasons adapter.
        espera(() -> tela.mAdapter != null);
        return tela;
    }

    private EpisodiosFragment escolheTemporada(EpisodioActivity tela, int posicao) throws Exception {
        linha(tela.recyclerView, posicao).performClick();
        // The fragment arrives through a transaction that commits later, so the test polls for it
        // instead of reading it at once.
        espera(() -> tela.getSupportFragmentManager().findFragmentById(R.id.frameEpisodios) != null);
        return (EpisodiosFragment) tela.getSupportFragmentManager().findFragmentById(R.id.frameEpisodios);
    }

    /** Taps an episode of the first season and returns the options sheet it opens. */
    private DialogOpcFragment abreOpcoes(EpisodioActivity tela, int episodio) throws Exception {
        // Always uses the first season; the episode argument is the row within that season.
        linha(escolheTemporada(tela, 0).recyclerView, episodio).performClick();
        espera(() -> tela.getSupportFragmentManager().findFragmentByTag("opcoes") != null);
        return (DialogOpcFragment) tela.getSupportFragmentManager().findFragmentByTag("opcoes");
    }

    /** Opens the options of the second episode of the first season and picks "Legendado SD". */
    private DialogOpcFragment escolheLegendadoSd(EpisodioActivity tela) throws Exception {
        DialogOpcFragment opcoes = abreOpcoes(tela, 1);
        // Waits for contentLayout to become visible before checking the radio button, so the check
        // lands on a sheet that has been filled.
        espera(() -> opcoes.contentLayout.getVisibility() == View.VISIBLE);
        opcoes.radioLsd.setChecked(true);
        return opcoes;
    }

    @Test
    public void tappingASeriesShowsItsSeasonsAndASeasonItsEpisodes() throws Exception {
        SeriesActivity grade = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        // Grid row 0 is series 1, which travels to EpisodioActivity under "obj".
        linha(grade.recyclerView, 0).performClick();
        Intent intent = shadowOf(grade).getNextStartedActivity();
        assertEquals(1, ((Series) intent.getSerializableExtra("obj")).getIdSerie());

        EpisodioActivity tela = Robolectric.buildActivity(EpisodioActivity.class, intent).setup().get();
        espera(() -> tela.mAdapter != null);
        assertEquals(2, tela.mAdapter.getItemCount());
        assertEquals(View.GONE, tela.loadingGif.getVisibility());
        // Row 1 is tapped before row 0, and each tap replaces the fragment in frameEpisodios, so
        // each count belongs to the season just chosen: first 1, then 2.
        assertEquals(1, escolheTemporada(tela, 1).mAdapter.getItemCount());
        assertEquals(2, escolheTemporada(tela, 0).mAdapter.getItemCount());
    }

    @Test
    public void optionsShowOnlyTheServersLinkTypes() throws Exception {
        DialogOpcFragment opcoes = escolheLegendadoSd(abreSerie());
        // Episode 2 only has the types behind radioDhd and radioLsd, so the other two buttons stay
        // hidden and the no-options panel is gone.
        assertEquals(View.GONE, opcoes.radioDsd.getVisibility());
        assertEquals(View.VISIBLE, opcoes.radioDhd.getVisibility());
        assertEquals(View.VISIBLE, opcoes.radioLsd.getVisibility());
        assertEquals(View.GONE, opcoes.radioLhd.getVisibility());
        assertEquals(View.VISIBLE, opcoes.optionsLayout.getVisibility());
        assertEquals(View.GONE, opcoes.noOptionsLayout.getVisibility());
        // Checking radioLsd selects its link, which is read back through the fragment's
        // linkEpisodio.
        assertEquals(LINK_LSD, opcoes.linkEpisodio.getLinkEpisodio());
    }

    @Test
    public void aLinkWithoutATypeDoesNotBreakTheChoice() throws Exception {
        JsonObject semTipo = new JsonObject();
        semTipo.addProperty("idEpisodio", 2);
        semTipo.addProperty("linkEpisodio", "http://localhost:8089/videos/2-sem-tipo.mp4");
        // Adds a link for episode 2 with no tipo to the server's catalogue, so Gson leaves its
        // tipo null; choosing LSD must still return the same link.
        servidor.catalogo.getAsJsonArray("links").add(semTipo);
        assertEquals(LINK_LSD, escolheLegendadoSd(abreSerie()).linkEpisodio.getLinkEpisodio());
    }

    @Test
    public void serverDownShowsTheErrorPanel() throws Exception {
        EpisodioActivity tela = abreSerie();
        // The server is stopped after the seasons loaded, so the links request fails; the sheet
        // must then show errorLayout and hide contentLayout.
        servidor.parar();
        DialogOpcFragment opcoes = abreOpcoes(tela, 0);
        espera(() -> opcoes.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, opcoes.contentLayout.getVisibility());
    }

    @Test
    public void bothPlayersPlayTheChosenLink() throws Exception {
        EpisodioActivity tela = abreSerie();
        // watchLayout starts VideoPlayer with the chosen link and episode 2; watchLayout2, tried
        // below, starts StreamingActivity.
        escolheLegendadoSd(tela).watchLayout.performClick();
        Intent assistir = shadowOf(tela).getNextStartedActivity();
        assertEquals(LINK_LSD, ((LinkEpisodio) assistir.getSerializableExtra("linkEpisodio")).getLinkEpisodio());
        assertEquals(2, ((Episodio) assistir.getSerializableExtra("episodio")).getIdEpisodio());
        // The shadow records the URI and the playback state, so START shows that onCreate called
        // start.
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, assistir).setup().get();
        assertEquals(LINK_LSD, shadowOf(player.videoView).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());

        // Opens the options again and picks the same link before trying the second player.
        escolheLegendadoSd(tela).watchLayout2.performClick();
        Intent assistir2 = shadowOf(tela).getNextStartedActivity();
        assertEquals(StreamingActivity.class.getName(), assistir2.getComponent().getClassName());
        StreamingActivity web = Robolectric.buildActivity(StreamingActivity.class, assistir2).setup().get();
        assertEquals(LINK_LSD, shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void castAndDownloadHandTheLinkToAnotherApp() throws Exception {
        EpisodioActivity tela = abreSerie();
        Intent cast = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(LINK_LSD), "video/mp4");
        Intent download = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK_LSD));
        ResolveInfo outroApp = new ResolveInfo();
        outroApp.activityInfo = new ActivityInfo();
        outroApp.activityInfo.packageName = "outro.app";
        outroApp.activityInfo.name = "outro.app.Player";
        // Registers another app that answers both intents, so they resolve in the test's package
        // manager.
        shadowOf(tela.getPackageManager()).addResolveInfoForIntent(cast, outroApp);
        shadowOf(tela.getPackageManager()).addResolveInfoForIntent(download, outroApp);

        DialogOpcFragment opcoes = escolheLegendadoSd(tela);
        opcoes.castLayout.performClick();
        // Cast sends the link with type video/mp4, and the sheet must then dismiss itself.
        assertEquals(cast.toString(), shadowOf(tela).getNextStartedActivity().toString());
        espera(() -> !opcoes.isAdded());

        escolheLegendadoSd(tela).downloadLayout.performClick();
        Intent baixar = shadowOf(tela).getNextStartedActivity();
        // Unlike cast, download sends the link alone with no MIME type.
        assertEquals(Uri.parse(LINK_LSD), baixar.getData());
        assertNull(baixar.getType());
    }
}
