/*
 * A series identified by id and name. The two-argument constructor builds one from a database row,
 * which is how BancoController uses it.
 */
package app.fenteria.streamingvideo.Models;

import java.io.Serializable;

public class Series implements Serializable {

    private int idSerie;
    private String nomeSerie;

    public Series() {
    }

    public Series(int idSerie, String nomeSerie) {
        this.idSerie = idSerie;
        this.nomeSerie = nomeSerie;
    }

    public int getIdSerie() { return idSerie; }
    public String getNomeSerie() { return nomeSerie; }
}
