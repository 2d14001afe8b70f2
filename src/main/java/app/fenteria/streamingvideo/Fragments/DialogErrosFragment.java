/*
 * A bottom-sheet dialog where the user types a suggestion about one series and sends it to the
 * API. onCreate reads the Series from the "series" argument. onCreateView inflates the layout,
 * binds the views, wires the two buttons and shows the series name. A send click copies the typed
 * text and, if it is not empty, enqueues an inserirSugestao request, and either callback then
 * closes the sheet. The series field links onCreate to the request, so the fragment must be
 * created with that argument.
 */
package app.fenteria.streamingvideo.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.fenteria.streamingvideo.API.ApiClient;
import app.fenteria.streamingvideo.API.ApiInterface;
import app.fenteria.streamingvideo.Models.Series;
import app.fenteria.streamingvideo.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogErrosFragment extends BottomSheetDialogFragment {



    public EditText suggestionEdit;
    public Button sendButton;
    public ImageButton closeButton;
    public TextView serieNameText;

    public String apiKey = "API123KEY";
    public String suggestionText;
    /**
     * The default object is replaced in onCreate by whatever the "series" argument holds, and its
     * id and name go into the request.
     */
    public Series series = new Series();
    public Context context;

    public static DialogErrosFragment newInstance() {
        return new DialogErrosFragment();
    }

    public void enviarSugestao(){
        try {
            ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
            // The typed text, series id and series name are sent together; enqueue returns at
            // once, so the sheet stays open until a callback runs.
            apiInterface.inserirSugestao(apiKey,suggestionText,series.getIdSerie(),series.getNomeSerie()).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // Retrofit calls this for any HTTP reply, error statuses included, so every
                    // reply closes the sheet in the same way.
                    dismiss();
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    // A network or conversion failure also just closes the sheet, so the user sees
                    // the same result as on success.
                    dismiss();
                }
            });
        }catch (Exception e){

        }
    }


    public void listenersBotoes(){
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read at click time, so edits made up to the moment of sending are
                // included.
                suggestionText = suggestionEdit.getText().toString();
                // Only the empty string is rejected; text such as a single space counts as
                // non-empty and is sent.
                if (!suggestionText.equals("") && !suggestionText.equals(null)){
                    enviarSugestao();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.DialogThemeFragment);
        // Requires arguments set before creation; without them getArguments() returns null and
        // this line throws.
        series = (Series) getArguments().getSerializable("series");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_opc_erros, container, false);
        context = getActivity();
        // Binding must come before listenersBotoes and the setText below, because both use the
        // fields it fills.
        referenciaXML(view);
        listenersBotoes();
        serieNameText.setText(series.getNomeSerie());
        return view;
    }

    public void referenciaXML(View view){
        sendButton = view.findViewById(R.id.btnEnviarSugestao);
        suggestionEdit = view.findViewById(R.id.edtSugestao);
        closeButton = view.findViewById(R.id.imgClose);
        serieNameText = view.findViewById(R.id.txtNomeSerie);
    }
}
