/*
 * Retrofit description of the catalogue endpoints. Each method maps to one path and returns a
 * Call, which the caller must enqueue or execute before anything is sent. Gson turns each JSON
 * reply into the model types. Every call carries the key value: as a query parameter on the GETs
 * and as a form field on the POSTs.
 */
package app.fenteria.streamingvideo.API;

import app.fenteria.streamingvideo.Models.LinkEpisodio;
import app.fenteria.streamingvideo.Models.PedidoJoinQuantidade;
import app.fenteria.streamingvideo.Models.Series;
import app.fenteria.streamingvideo.Models.TemporadaJoinEpisodio;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("series")
    Call<List<Series>> obterSeries(@Query("key") String key, @Query("idCategoria") int idCategoria);

    @GET("temporadas")
    Call<TemporadaJoinEpisodio> obterTemporadasJoinEpisodio(@Query("key") String key, @Query("idSerie") int idSerie);

    @GET("links")
    Call<List<LinkEpisodio>> obterLinkEpisodio(@Query("key") String key, @Query("idEpisodio") int idEpisodio);

    @GET("pedidos")
    Call<PedidoJoinQuantidade> obterPedidos(@Query("key") String key);

    /**
     * The two POSTs send their fields form-encoded and read no reply body, which is why they
     * return Call<Void>.
     */
    @FormUrlEncoded
    @POST("pedidos")
    Call<Void> inserirPedido(@Field("key") String key, @Field("texto") String texto);

    @FormUrlEncoded
    @POST("sugestoes")
    Call<Void> inserirSugestao(@Field("key") String key, @Field("texto") String texto,
                               @Field("idSerie") int idSerie, @Field("nomeSerie") String nomeSerie);
}
