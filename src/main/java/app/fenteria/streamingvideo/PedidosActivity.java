/*
 * Lets the user send a text request to the server and lists all requests with their total count.
 * The send button rejects blank text and sends with EnviarPedido while fewer than four sends have
 * been made by this activity instance. For any non-blank text it then reloads the list through
 * CarregaLista. The send and the reload are separate asynchronous calls with no ordering between
 * them. CarregaLista replaces listPedidos with the reply's list and sets a fresh AdapterPedidos
 * after any reply, but not after a failed request.
 */
package app.fenteria.streamingvideo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fenteria.streamingvideo.API.ApiClient;
import app.fenteria.streamingvideo.API.ApiInterface;
import app.fenteria.streamingvideo.Adapters.AdapterPedidos;
import app.fenteria.streamingvideo.Models.Pedido;
import app.fenteria.streamingvideo.Models.PedidoJoinQuantidade;
import app.fenteria.streamingvideo.Models.Quantidade;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PedidosActivity extends AppCompatActivity {

    public List<Pedido> listPedidos = new ArrayList<>();
    public RecyclerView recyclerView;
    public AdapterPedidos mAdapter;
    public ImageButton btnEnviarPedido;
    public EditText txtPedido;
    public TextView totalPedidosText;
    public ImageButton backButton;
    /**
     * Counts sends made by this activity instance and is never reset here. After four sends the
     * button only shows the warning until a new instance is created.
     */
    public int requestCount = 0;


    public void CarregaLista(){
        try{
            // Cleared before the request, so a non-200 reply, which still builds an adapter below,
            // shows an empty list rather than the previous one.
            listPedidos.clear();
            Call<PedidoJoinQuantidade> call = ApiClient.getApiClient().create(ApiInterface.class)
                    .obterPedidos("API123KEY");
            call.enqueue(new Callback<PedidoJoinQuantidade>() {
                @Override
                public void onResponse(Call<PedidoJoinQuantidade> call, Response<PedidoJoinQuantidade> response) {
                    if (response.code() == 200){
                        PedidoJoinQuantidade pedidoJoinQuantidade = response.body();
                        // Replaces the field with the reply's list object. The next reload's clear
                        // empties this same object, which the adapter built below also holds.
                        listPedidos = pedidoJoinQuantidade.getPedidos();
                        Quantidade quantidade = pedidoJoinQuantidade.getQuantidade();
                        // The label shows the server's count, not the size of the list received.
                        totalPedidosText.setText("Total de pedidos: "+quantidade.getQuantidade());
                    }else{
                        Toast.makeText(getApplicationContext(),"Parece que seu pedido já existe",Toast.LENGTH_LONG).show();
                    }

                    mAdapter = new AdapterPedidos(listPedidos,getApplicationContext());
                    recyclerView.setAdapter(mAdapter);
                }

                @Override
                public void onFailure(Call<PedidoJoinQuantidade> call, Throwable t) {
                    // On failure no adapter is set, so the recycler keeps its last adapter, whose
                    // list was emptied by the clear above.
                    Toast.makeText(getApplicationContext(),"Parece que seu pedido já existe",Toast.LENGTH_LONG).show();
                }
            });
        }catch (Exception e){
        }
    }

    /**
     * Sends the text untrimmed; the blank check in the click handler is its only guard.
     */
    public void EnviarPedido(String txtUser){
        try{
            Call<Void> call = ApiClient.getApiClient().create(ApiInterface.class)
                    .inserirPedido("API123KEY",txtUser);
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // Any other status is told as a failed send. The inner catch covers a failure
                    // while showing the toast or clearing the field.
                    if (response.code() == 200){
                        try {
                            Toast.makeText(getApplicationContext(),"Pedido enviado com sucesso!",Toast.LENGTH_LONG).show();
                            txtPedido.setText("");
                        }catch (Exception ex){
                            Toast.makeText(getApplicationContext(),"Este pedido já esta na lista!",Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(getApplicationContext(),"Falha ao enviar Pedido",Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Toast.makeText(getApplicationContext(),"Falha ao enviar Pedido",Toast.LENGTH_LONG).show();
                }
            });
        }catch (Exception e){
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedidos);
        getSupportActionBar().hide();

        txtPedido = findViewById(R.id.txtPedido);
        btnEnviarPedido = findViewById(R.id.btnEnviarPedido);
        totalPedidosText = findViewById(R.id.txtTotalPedidos);
        backButton = findViewById(R.id.btnVoltar);
        btnEnviarPedido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtPedido.getText().toString().trim().equals("")){
                    Toast.makeText(getApplicationContext(),"Verifique seu pedido",Toast.LENGTH_LONG).show();
                }else{
                    // For example, the first four non-blank clicks (count 0 to 3) send, and the
                    // fifth sees 4 and only shows the warning. Blank clicks are not counted.
                    if (requestCount < 4){
                        EnviarPedido(txtPedido.getText().toString());
                        requestCount ++;
                    }else {
                        Toast.makeText(getApplicationContext(),"Você está mandando muitas mensagens em pouco tempo, bloqueamos temporariamente o botão enviar para você",Toast.LENGTH_LONG).show();
                    }
                    // Reloads even when the send was blocked, and without waiting for the send's
                    // reply, so a new request may not yet be in the list.
                    CarregaLista();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.recyclerPedidos);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLayoutManager);
        CarregaLista();
    }
}
