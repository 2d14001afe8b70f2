/*
 * Wraps CriaBanco for the favourites table. Each method opens the database, runs one statement and
 * closes it again, so no connection stays open between calls. consultaSerie returns the series
 * sorted by name.
 */
package app.fenteria.streamingvideo.Banco;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.fenteria.streamingvideo.Models.Series;

import java.util.ArrayList;
import java.util.List;

/** Reads and changes the favourite series kept on the device. */
public class BancoController {

    private final CriaBanco banco;

    public BancoController(Context context) {
        banco = new CriaBanco(context);
    }

    public void insereSerie(Series serie) {
        ContentValues valores = new ContentValues();
        valores.put(CriaBanco.ID_SERIE, serie.getIdSerie());
        valores.put(CriaBanco.NOME_SERIE, serie.getNomeSerie());
        SQLiteDatabase db = banco.getWritableDatabase();
        // idSerie is the primary key, and CONFLICT_REPLACE makes a repeated insert of the same id
        // overwrite the existing row instead of failing.
        db.insertWithOnConflict(CriaBanco.TABELA, null, valores, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    public void deletaSerie(int idSerie) {
        SQLiteDatabase db = banco.getWritableDatabase();
        // Deleting an id that is not stored changes nothing.
        db.delete(CriaBanco.TABELA, CriaBanco.ID_SERIE + " = ?", new String[]{String.valueOf(idSerie)});
        db.close();
    }

    public List<Series> consultaSerie() {
        List<Series> series = new ArrayList<>();
        SQLiteDatabase db = banco.getReadableDatabase();
        Cursor cursor = db.query(CriaBanco.TABELA, new String[]{CriaBanco.ID_SERIE, CriaBanco.NOME_SERIE},
                null, null, null, null, CriaBanco.NOME_SERIE);
        while (cursor.moveToNext()) {
            // Column indices follow the projection above: 0 is idSerie and 1 is nomeSerie.
            series.add(new Series(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        db.close();
        return series;
    }
}
