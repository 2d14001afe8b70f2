/*
 * Shows each request's text as one plain row. The list is kept by reference, so a caller that
 * changes it afterwards must notify the adapter.
 */
package app.fenteria.streamingvideo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.fenteria.streamingvideo.Models.Pedido;
import app.fenteria.streamingvideo.R;

import java.util.List;

/** One row per request text. */
public class AdapterPedidos extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Pedido> listaPedidos;
    private final Context context;

    public AdapterPedidos(List<Pedido> listaPedidos, Context context) {
        this.listaPedidos = listaPedidos;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // On bind the inflated root is cast to TextView, so item_texto must keep a TextView as its
        // root.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_texto, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(listaPedidos.get(position).getTexto());
    }

    @Override
    public int getItemCount() {
        return listaPedidos.size();
    }
}
