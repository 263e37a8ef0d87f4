/*
 * Wraps one JDBC connection to a SQLite file; createConnection must run first, and on a file that
 * did not exist it also runs the sibling script to build the schema. Until it succeeds conn is
 * null, so the other methods fail inside their catch, log, and return an empty list or false.
 * Failures are logged at SEVERE, never thrown.
 */
package com.bygf.db;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One connection to a SQLite database file. A new file is made from the SQL script beside it
 * (jzdsfx.db from jzdsfx.sql). A backslash in the path is taken as the path separator.
 */
public class SqlLiteOperator {

    private final File file;
    private Connection conn;

    public SqlLiteOperator(String path) {
        this.file = new File(path.replace("\\", File.separator));
    }

    public boolean createConnection() {
        try {
            // Checked before connecting, because opening a SQLite URL creates a missing file,
            // after which it would no longer look new.
            boolean isNew = !file.exists();
            // The absolute form is needed because a bare name such as a.db has no parent, and
            // getParentFile would return null.
            file.getAbsoluteFile().getParentFile().mkdirs();
            conn = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
            if (isNew) {
                // Only a trailing .db is swapped, so data/a.db reads data/a.sql.
                File script = new File(file.getPath().replaceFirst("\\.db$", ".sql"));
                String sql = new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8);
                try (Statement statement = conn.createStatement()) {
                    // A plain split, so the script may use semicolons only as statement ends.
                    for (String one : sql.split(";")) {
                        if (!one.trim().isEmpty()) {
                            statement.executeUpdate(one);
                        }
                    }
                }
            }
            return true;
        } catch (Exception ex) {
            Logger.getLogger(SqlLiteOperator.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    public Connection getConn() {
        return conn;
    }

    /** The rows of a query, each a List of its column values. */
    public List executeList(String sql) {
        List rows = new ArrayList();
        try (Statement statement = conn.createStatement(); ResultSet rs = statement.executeQuery(sql)) {
            int columns = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                List row = new ArrayList();
                for (int i = 1; i <= columns; i++) {
                    row.add(rs.getObject(i));
                }
                rows.add(row);
            }
        } catch (Exception ex) {
            Logger.getLogger(SqlLiteOperator.class.getName()).log(Level.SEVERE, null, ex);
        }
        // After an error this holds the rows read before it, possibly none.
        return rows;
    }

    public boolean executeUpdate(String sql) {
        try (Statement statement = conn.createStatement()) {
            statement.executeUpdate(sql);
            return true;
        } catch (Exception ex) {
            Logger.getLogger(SqlLiteOperator.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }
}
