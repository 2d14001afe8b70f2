/*
 * One request, whose text Gson fills from the reply.
 */
package app.fenteria.streamingvideo.Models;

public class Pedido {

    private String texto;

    public String getTexto() { return texto; }
}
