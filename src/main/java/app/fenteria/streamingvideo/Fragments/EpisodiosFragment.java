/*
 * A fragment that lists one season's episodes in a vertical RecyclerView. onCreate reads the
 * episode list and the Temporada from the "listaEpisodios" and "temporada" arguments. onCreateView
 * inflates the layout, sets up the RecyclerView and passes the list, the season and the context to
 * an AdapterEpisodio, which renders the rows.
 */
package app.fenteria.streamingvideo.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fenteria.streamingvideo.Adapters.AdapterEpisodio;
import app.fenteria.streamingvideo.Models.Episodio;
import app.fenteria.streamingvideo.Models.Temporada;
import app.fenteria.streamingvideo.R;

import java.util.ArrayList;
import java.util.List;

public class EpisodiosFragment extends Fragment {

    public RecyclerView recyclerView;
    public AdapterEpisodio mAdapter;
    public List<Episodio> listaEpisodio = new ArrayList<>();
    public Temporada temporada;
    public Context context;

    /**
     * Each call builds a new adapter and replaces the old one, so it can be called again with
     * another list; recyclerView, temporada and context must already be set.
     */
    public void carregaLista(List<Episodio> episodios){
        mAdapter  = new AdapterEpisodio(episodios, temporada,context);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // An unchecked cast: the argument must hold a serialized List of Episodio, or the wrong
        // element type only fails later when items are read.
        listaEpisodio = (List<Episodio>) args.getSerializable("listaEpisodios");
        temporada = (Temporada) args.getSerializable("temporada");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied here.
        View view = inflater.inflate(R.layout.fragment_episodios, null);
        context = getContext();

        recyclerView = view.findViewById(R.id.recyclerEpisodio);

        // A vertical list that is not reversed, so the first episode appears at the top.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLayoutManager);

        carregaLista(listaEpisodio);

        return view;
    }
}
