/*
 * A link filled in by Gson. If the reply leaves out tipo, that field stays null. The class is
 * Serializable so it can ride in the players' Intent extras.
 */
package app.fenteria.streamingvideo.Models;

import java.io.Serializable;

/** One link of an episode; tipo "1" DSD, "2" DHD, "3" LSD, "4" LHD. */
public class LinkEpisodio implements Serializable {

    private String tipo;
    private String linkEpisodio;

    public String getTipo() { return tipo; }
    public String getLinkEpisodio() { return linkEpisodio; }
}
