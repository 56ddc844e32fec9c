package com.torbevel.kado;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Manejador de base de datos
// Copia la base de datos desde los assets al crearse o actualizarse
public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The path holds only a default; the constructor replaces databaseFile with the path reported
     * by the context.
     */
    private static String databaseDir = "/data/data/android.example/databases/";
    private static String databaseName = "regalos.sqlite";
    private static String databaseFile = databaseDir + databaseName;
    private static String oldDatabaseFile = databaseDir + "old_" + databaseName;
    /**
     * These flags are set by onCreate or onUpgrade during getWritableDatabase and read right after
     * that in prepareDatabase.
     */
    private boolean created = false, upgraded = false;
    private final Context context;

    public DatabaseHelper(Context context, int version) {
        super(context, databaseName, null, version);
        this.context = context;
        databaseFile = this.context.getDatabasePath(databaseName).getAbsolutePath();
    }

    // Copia la base de datos de los assets a la ruta de bases de datos de la aplicación
    private void copyDatabaseFromAssets() throws IOException {
        // Comprobamos que existe
        File checkFile = new File(context.getDatabasePath(
                databaseName).toString());
        // Solo la copiamos cuando no exista o sea <= 100Kb
        if (!checkFile.exists() || (checkFile.length() <= 100000)) {
            // Coge la base de datos del asset
            InputStream input = context.getAssets().open(databaseName);
            String fileName = context.getDatabasePath(databaseName)
                    .toString();
            // Escribe sobre el fichero de la base de datos
            OutputStream output = new FileOutputStream(fileName);
            try {
                byte[] buffer = new byte[1024];
                int length;
                // The loop runs until read returns -1 at the end of the stream. It is also left
                // early if a read returns 0.
                while ((length = input.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }
            } catch (Exception e) {
                // Cerramos los streams
                try {
                    output.flush();
                } finally {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
                // A half-copied file is no database: the error goes on to the caller.
                throw e;
            }

            // Cierra los streams
            output.flush();
            output.close();
            input.close();
        }
    }

    // Prepara la base de datos, copiándola si se ha creado o actualizado
    public final void prepareDatabase() {
        // Opening the database triggers onCreate or onUpgrade, which set the flags tested below.
        SQLiteDatabase db = getWritableDatabase();
        if (created) {
            try {
                // Cerramos la base de datos antes de copiar encima, como al actualizar
                db.close();
                copyDatabaseFromAssets();
            } catch (IOException e) {
                // An error here stops the app, because it cannot run without the database.
                throw new Error("Error copying database");
            }
        } else if (upgraded) {
            File checkFile = new File(context.getDatabasePath(
                    databaseName).toString());
            // Eliminamos el fichero actual de la base de datos
            if (checkFile.exists()) {
                // The old file is deleted before the copy, so the size check always passes and the
                // asset version replaces it.
                checkFile.delete();
            }

            try {
                // Cerramos la base de datos
                // Copiamos la base de datos nueva
                db.close();
                copyDatabaseFromAssets();
                // Abre la base de datos
                getWritableDatabase();

            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }

    }

    // Eventos del SQLiteOpenHelper
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // No schema is built here; the database comes from the copied asset file.
        created = true;
    }

    @Override
    public final void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The data is not migrated; prepareDatabase replaces the whole file with the asset copy.
        upgraded = true;
    }
}
