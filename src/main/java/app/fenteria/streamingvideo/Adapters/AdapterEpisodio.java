/*
 * Lists episodes that were already filtered to one season, with each row reading "season name -
 * episode name". A tap passes the chosen episode to DialogOpcFragment in its arguments under
 * "episodio". It shows the dialog with tag "opcoes", and the tests look the dialog up by that tag.
 */
package app.fenteria.streamingvideo.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.fenteria.streamingvideo.Fragments.DialogOpcFragment;
import app.fenteria.streamingvideo.Models.Episodio;
import app.fenteria.streamingvideo.Models.Temporada;
import app.fenteria.streamingvideo.R;

import java.util.List;

/** Episode rows of one season; tapping one opens its link options. */
public class AdapterEpisodio extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Episodio> listaEpisodios;
    private final Temporada temporada;
    private final Context context;

    public AdapterEpisodio(List<Episodio> listaEpisodios, Temporada temporada, Context context) {
        this.listaEpisodios = listaEpisodios;
        this.temporada = temporada;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The root
        // of item_texto must be a TextView, because onBindViewHolder casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_texto, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Episodio episodio = listaEpisodios.get(position);
        ((TextView) holder.itemView).setText(temporada.getNomeTemporada() + " - " + episodio.getNomeEpisodio());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // Episodio is Serializable, which is what lets it travel inside the Bundle.
                args.putSerializable("episodio", episodio);
                DialogOpcFragment dialog = DialogOpcFragment.newInstance();
                dialog.setArguments(args);
                // The context must be a FragmentActivity; with any other context this cast throws
                // as soon as a row is tapped.
                dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "opcoes");
            }
        });
    }

    @Override
    public int getItemCount() {
        return listaEpisodios.size();
    }
}
