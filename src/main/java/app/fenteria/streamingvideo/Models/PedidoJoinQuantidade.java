/*
 * The reply of the requests endpoint, parsed by Gson, with the count nested in its own Quantidade
 * object.
 */
package app.fenteria.streamingvideo.Models;

import java.util.List;

/** The request list with its total count. */
public class PedidoJoinQuantidade {

    private List<Pedido> pedidos;
    private Quantidade quantidade;

    public List<Pedido> getPedidos() { return pedidos; }
    public Quantidade getQuantidade() { return quantidade; }
}
