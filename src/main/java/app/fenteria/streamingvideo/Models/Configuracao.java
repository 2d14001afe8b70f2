/*
 * Gson fills these private fields by name from the configuration JSON. There are no setters, and
 * any field missing from the reply stays null. Every value is a String, so att holds text such as
 * "1", not a number.
 */
package app.fenteria.streamingvideo.Models;

import java.io.Serializable;

/** Ad configuration sent by the server; att "1" asks the user to update the app. */
public class Configuracao implements Serializable {

    private String pub;
    private String banner;
    private String interA;
    private String interD;
    private String premiado;
    private String interExtra;
    private String download;
    private String att;

    public String getPub() { return pub; }
    public String getBanner() { return banner; }
    public String getInterA() { return interA; }
    public String getInterD() { return interD; }
    public String getPremiado() { return premiado; }
    public String getInterExtra() { return interExtra; }
    public String getDownload() { return download; }
    public String getAtt() { return att; }
}
