/*
 * Retrofit service for the server configuration; its retrofit field is an interface field, so it
 * is an implicit static constant taken from ApiClient.
 */
package app.fenteria.streamingvideo.API;

import app.fenteria.streamingvideo.Models.Configuracao;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

public interface ConfigAPI {

    Retrofit retrofit = ApiClient.getApiClient();

    @GET("configuracoes")
    Call<Configuracao> obterConfiguracoes();
}
