// Stand-in for the app's server (it can't be had here): a small HTTP server on this machine that
// answers every call of ApiInterface and ConfigAPI from the catalogue beside this file. New requests
// and suggestions are kept in memory while it runs. Start it with: mvn -q exec:java
package servidor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class Servidor {

    public static final String CATALOGO = "stubs/servidor/catalogo.json";

    public final JsonObject catalogo;
    private final HttpServer http;
    public final JsonArray sugestoes = new JsonArray();

    private Servidor(int porta) throws IOException {
        try (Reader leitor = Files.newBufferedReader(Paths.get(CATALOGO), StandardCharsets.UTF_8)) {
            catalogo = new Gson().fromJson(leitor, JsonObject.class);
        }
        http = HttpServer.create(new InetSocketAddress("localhost", porta), 0);
        http.createContext("/", this::atende);
        http.start();
    }

    public static Servidor iniciar(int porta) throws IOException {
        return new Servidor(porta);
    }

    public void parar() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        iniciar(porta);
        System.out.println("Servidor no ar em http://localhost:" + porta + "/");
    }

    private void atende(HttpExchange troca) throws IOException {
        Map<String, String> p = parametros(troca);
        String rota = troca.getRequestMethod() + " " + troca.getRequestURI().getPath();
        if (rota.equals("GET /configuracoes")) {
            responde(troca, 200, catalogo.get("configuracao"));
        } else if (!catalogo.get("key").getAsString().equals(p.get("key"))) {
            responde(troca, 403, null);
        } else if (rota.equals("GET /series")) {
            String categoria = p.getOrDefault("idCategoria", "0");
            responde(troca, 200, categoria.equals("0") ? lista("series")
                    : filtra(lista("series"), "idCategoria", categoria));
        } else if (rota.equals("GET /temporadas")) {
            JsonArray temporadas = filtra(lista("temporadas"), "idSerie", p.get("idSerie"));
            JsonArray episodios = new JsonArray();
            for (JsonElement temporada : temporadas) {
                episodios.addAll(filtra(lista("episodios"), "idTemporada",
                        temporada.getAsJsonObject().get("idTemporada").getAsString()));
            }
            JsonObject resposta = new JsonObject();
            resposta.add("temporadas", temporadas);
            resposta.add("episodios", episodios);
            responde(troca, 200, resposta);
        } else if (rota.equals("GET /links")) {
            responde(troca, 200, filtra(lista("links"), "idEpisodio", p.get("idEpisodio")));
        } else if (rota.equals("GET /pedidos")) {
            JsonObject quantidade = new JsonObject();
            quantidade.addProperty("quantidade", lista("pedidos").size());
            JsonObject resposta = new JsonObject();
            resposta.add("pedidos", lista("pedidos"));
            resposta.add("quantidade", quantidade);
            responde(troca, 200, resposta);
        } else if (rota.equals("POST /pedidos")) {
            String texto = p.getOrDefault("texto", "").trim();
            if (texto.isEmpty() || filtra(lista("pedidos"), "texto", texto).size() > 0) {
                responde(troca, 409, null);
                return;
            }
            JsonObject pedido = new JsonObject();
            pedido.addProperty("texto", texto);
            lista("pedidos").add(pedido);
            responde(troca, 200, null);
        } else if (rota.equals("POST /sugestoes")) {
            JsonObject sugestao = new JsonObject();
            for (String campo : new String[]{"texto", "idSerie", "nomeSerie"}) {
                sugestao.addProperty(campo, p.get(campo));
            }
            sugestoes.add(sugestao);
            responde(troca, 200, null);
        } else {
            responde(troca, 404, null);
        }
    }

    private JsonArray lista(String nome) {
        return catalogo.getAsJsonArray(nome);
    }

    /** The entries whose field, read as text, equals the value, ignoring case. */
    private static JsonArray filtra(JsonArray entradas, String campo, String valor) {
        JsonArray achadas = new JsonArray();
        for (JsonElement entrada : entradas) {
            if (entrada.getAsJsonObject().get(campo).getAsString().equalsIgnoreCase(valor)) {
                achadas.add(entrada);
            }
        }
        return achadas;
    }

    /** The query's and the form body's fields together. */
    private static Map<String, String> parametros(HttpExchange troca) throws IOException {
        String consulta = troca.getRequestURI().getRawQuery();
        String corpo = new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> p = new HashMap<>();
        for (String par : ((consulta == null ? "" : consulta) + "&" + corpo).split("&")) {
            String[] chaveValor = par.split("=", 2);
            if (chaveValor.length == 2) {
                p.put(URLDecoder.decode(chaveValor[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(chaveValor[1], StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static void responde(HttpExchange troca, int status, JsonElement corpo) throws IOException {
        byte[] bytes = corpo == null ? new byte[0] : corpo.toString().getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        troca.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(bytes);
        }
    }
}
