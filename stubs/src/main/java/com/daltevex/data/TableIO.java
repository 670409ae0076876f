// Stand-in for the maker's data library, not part of this program: reads and writes tab-separated text tables.
package com.daltevex.data;

import com.daltevex.data.table.ArrayTable;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * First line: column names; each further line: a row. A cell that parses as a number is a Double,
 * an empty cell is missing (null), anything else is text.
 */
public final class TableIO {
    private TableIO() {
    }

    public static ArrayTable read(String filename) {
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(filename), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (lines.isEmpty()) {
            throw new IllegalArgumentException("Empty table: " + filename);
        }
        String[] names = lines.get(0).split("\t", -1);
        List<String[]> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (!line.isEmpty()) {
                rows.add(line.split("\t", -1));
            }
        }
        ArrayTable table = new ArrayTable(rows.size(), names.length);
        for (int column = 0; column < names.length; column++) {
            table.setColumnName(column, names[column]);
        }
        for (int row = 0; row < rows.size(); row++) {
            String[] cells = rows.get(row);
            for (int column = 0; column < names.length && column < cells.length; column++) {
                table.setCell(row, column, parse(cells[column]));
            }
        }
        return table;
    }

    private static Object parse(String text) {
        if (text.isEmpty()) {
            return null;
        }
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return text;
        }
    }

    public static void write(Table table, String filename) {
        StringBuilder text = new StringBuilder();
        for (int column = 0; column < table.getColumnCount(); column++) {
            text.append(column > 0 ? "\t" : "").append(format(table.getObject(column)));
        }
        text.append('\n');
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int column = 0; column < table.getColumnCount(); column++) {
                text.append(column > 0 ? "\t" : "").append(format(table.getCell(row, column)));
            }
            text.append('\n');
        }
        try {
            Files.write(Paths.get(filename), text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String format(Object cell) {
        if (cell == null || (cell instanceof Double && ((Double) cell).isNaN())) {
            return "";
        }
        return cell.toString();
    }
}
