/*
 * Shows season names. A tap filters the series' full episode list by season id and places an
 * EpisodiosFragment, holding that subset and the season, in frameEpisodios. Both lists are kept by
 * reference, so a caller that fills them later must call atualizaDados to redraw.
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

import app.fenteria.streamingvideo.Fragments.EpisodiosFragment;
import app.fenteria.streamingvideo.Models.Episodio;
import app.fenteria.streamingvideo.Models.Temporada;
import app.fenteria.streamingvideo.R;

import java.util.ArrayList;
import java.util.List;

/** Season names; tapping one shows its episodes in the episodes container of the screen. */
public class AdapterTemporada extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Temporada> listaTemporadas;
    private final List<Episodio> listaEpisodios;
    private final Context context;

    public AdapterTemporada(List<Temporada> listaTemporadas, List<Episodio> listaEpisodios, Context context) {
        this.listaTemporadas = listaTemporadas;
        this.listaEpisodios = listaEpisodios;
        this.context = context;
    }

    /**
     * Marks every row as possibly changed, because the adapter cannot tell what its caller changed
     * in the lists they share.
     */
    public void atualizaDados() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_texto, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Temporada temporada = listaTemporadas.get(position);
        ((TextView) holder.itemView).setText(temporada.getNomeTemporada());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filtering runs on every tap, so it sees the shared list as it is at that moment.
                // In the tests, the first season yields two episodes and the second yields one.
                ArrayList<Episodio> episodios = new ArrayList<>();
                for (Episodio episodio : listaEpisodios) {
                    if (episodio.getIdTemporada() == temporada.getIdTemporada()) {
                        episodios.add(episodio);
                    }
                }
                Bundle args = new Bundle();
                args.putSerializable("listaEpisodios", episodios);
                args.putSerializable("temporada", temporada);
                EpisodiosFragment fragment = new EpisodiosFragment();
                // replace removes whatever fragment frameEpisodios held, so only one season's
                // episodes are ever shown. The commit runs later on the main thread, not
                // immediately.
                fragment.setArguments(args);
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frameEpisodios, fragment).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return listaTemporadas.size();
    }
}
