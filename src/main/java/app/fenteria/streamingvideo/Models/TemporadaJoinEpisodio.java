/*
 * The reply for one series. Episodes arrive in one flat list and are matched to their seasons on
 * the client by idTemporada.
 */
package app.fenteria.streamingvideo.Models;

import java.util.List;

/** The seasons of one series with all their episodes. */
public class TemporadaJoinEpisodio {

    private List<Temporada> temporadas;
    private List<Episodio> episodios;

    public List<Temporada> getTemporadas() { return temporadas; }
    public List<Episodio> getEpisodios() { return episodios; }
}
