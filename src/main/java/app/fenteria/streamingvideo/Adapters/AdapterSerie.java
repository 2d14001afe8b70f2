/*
 * Keeps the favourite ids in an in-memory set that mirrors the local table. The constructor loads
 * the set once through BancoController, each bind reads it to set the star, and each star tap
 * changes the set and the table together. A tap sends the series to EpisodioActivity under "obj".
 * A long press sends it to DialogErrosFragment under "series" and shows the dialog with tag
 * "sugestao".
 */
package app.fenteria.streamingvideo.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.fenteria.streamingvideo.Banco.BancoController;
import app.fenteria.streamingvideo.EpisodioActivity;
import app.fenteria.streamingvideo.Fragments.DialogErrosFragment;
import app.fenteria.streamingvideo.Models.Series;
import app.fenteria.streamingvideo.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Grid cells of series. A tap opens its seasons, a long press the suggestion sheet, and the star
 * marks or unmarks it as a favourite in the local database.
 */
public class AdapterSerie extends RecyclerView.Adapter<AdapterSerie.SerieViewHolder> {

    /**
     * Not final because setFilter replaces this list with a copy.
     */
    private List<Series> listaSeries;
    private final Context context;
    private final BancoController banco;
    private final Set<Integer> favoritos = new HashSet<>();

    public AdapterSerie(List<Series> listaSeries, Context context) {
        this.listaSeries = listaSeries;
        this.context = context;
        banco = new BancoController(context);
        // The table is read only here, so the set reflects the database as it stood when this
        // adapter was built, plus the taps made on this adapter.
        for (Series serie : banco.consultaSerie()) {
            favoritos.add(serie.getIdSerie());
        }
    }

    /** Shows the given list; a copy is kept, so the caller's full list stays as it is. */
    public void setFilter(List<Series> novaLista) {
        listaSeries = new ArrayList<>(novaLista);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SerieViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SerieViewHolder(LayoutInflater.from(context).inflate(R.layout.item_serie, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SerieViewHolder holder, int position) {
        final Series serie = listaSeries.get(position);
        holder.nomeSerie.setText(serie.getNomeSerie());
        // Set on every bind because recycled holders still carry the selected state of the series
        // they showed before.
        holder.favorito.setSelected(favoritos.contains(serie.getIdSerie()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EpisodioActivity.class);
                intent.putExtra("obj", serie);
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Bundle args = new Bundle();
                args.putSerializable("series", serie);
                DialogErrosFragment dialog = DialogErrosFragment.newInstance();
                dialog.setArguments(args);
                dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "sugestao");
                return true;
            }
        });
        holder.favorito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns true only if the id was present, so one call both tests and
                // unmarks. For example, with id 5 in the set, the first tap removes it and deletes
                // its row; a second tap adds it back and inserts the row again.
                if (favoritos.remove(serie.getIdSerie())) {
                    banco.deletaSerie(serie.getIdSerie());
                } else {
                    favoritos.add(serie.getIdSerie());
                    banco.insereSerie(serie);
                }
                // Read back from the set after the change, so the star always matches what was
                // just stored.
                v.setSelected(favoritos.contains(serie.getIdSerie()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return listaSeries.size();
    }

    public static class SerieViewHolder extends RecyclerView.ViewHolder {
        public TextView nomeSerie;
        public ImageButton favorito;

        public SerieViewHolder(View itemView) {
            super(itemView);
            nomeSerie = itemView.findViewById(R.id.txtNomeSerie);
            favorito = itemView.findViewById(R.id.imgFavorito);
        }
    }
}
