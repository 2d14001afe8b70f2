/*
 * An episode as parsed by Gson, tied to its season through idTemporada. It is Serializable so it
 * can pass through Bundles and Intents.
 */
package app.fenteria.streamingvideo.Models;

import java.io.Serializable;

public class Episodio implements Serializable {

    private int idEpisodio;
    private int idTemporada;
    private String nomeEpisodio;

    public int getIdEpisodio() { return idEpisodio; }
    public int getIdTemporada() { return idTemporada; }
    public String getNomeEpisodio() { return nomeEpisodio; }
}
