/*
 * A season read by Gson; episodes are matched to it by idTemporada.
 */
package app.fenteria.streamingvideo.Models;

import java.io.Serializable;

public class Temporada implements Serializable {

    private int idTemporada;
    private String nomeTemporada;

    public int getIdTemporada() { return idTemporada; }
    public String getNomeTemporada() { return nomeTemporada; }
}
