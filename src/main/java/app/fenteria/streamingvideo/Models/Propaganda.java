/*
 * Holds the ad ids in static fields, so every screen in the process sees the same values. The
 * values last only as long as the process, and each stays null until its setter runs. Only bannerA
 * and interA have getters.
 */
package app.fenteria.streamingvideo.Models;

/** The ad ids in force, set at startup and read by the screens that show ads. */
public class Propaganda {

    private static String publicador;
    private static String bannerA;
    private static String interA;
    private static String interD;
    private static String interExtra;
    private static String premiado;
    private static String download;

    public static void setPublicador(String valor) { publicador = valor; }
    public static void setBannerA(String valor) { bannerA = valor; }
    public static void setInterA(String valor) { interA = valor; }
    public static void setInterD(String valor) { interD = valor; }
    public static void setInterExtra(String valor) { interExtra = valor; }
    public static void setPremiado(String valor) { premiado = valor; }
    public static void setDownload(String valor) { download = valor; }

    public static String getBannerA() { return bannerA; }
    public static String getInterA() { return interA; }
}
