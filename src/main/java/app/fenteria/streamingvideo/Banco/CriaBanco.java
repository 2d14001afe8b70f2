/*
 * Opens the on-device database at version 1 and creates the favourites table on first use. When
 * the version is raised, the table is dropped and created again, and every stored favourite is
 * lost.
 */
package app.fenteria.streamingvideo.Banco;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The local database: one table of favourite series. */
public class CriaBanco extends SQLiteOpenHelper {

    public static final String TABELA = "favoritos";
    public static final String ID_SERIE = "idSerie";
    public static final String NOME_SERIE = "nomeSerie";

    public CriaBanco(Context context) {
        super(context, "streamingvideo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Declaring idSerie as INTEGER PRIMARY KEY keeps at most one row per series.
        db.execSQL("CREATE TABLE " + TABELA + " (" + ID_SERIE + " INTEGER PRIMARY KEY, "
                + NOME_SERIE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABELA);
        onCreate(db);
    }
}
