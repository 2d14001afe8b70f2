/*
 * Wraps the request total filled in by Gson; it is 0 when the field is missing.
 */
package app.fenteria.streamingvideo.Models;

public class Quantidade {

    private int quantidade;

    public int getQuantidade() { return quantidade; }
}
