/*
 * Turns an uploaded spreadsheet into a list of beans, matching columns to fields by their
 * position.
 */
package com.alrania.poi.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.web.multipart.MultipartFile;

/**
 * Excel工具类
 */
public class ExcelUtil {

    /**
     * Reads the first sheet: a header row, then one object a row, its String fields filled in
     * declaration order from the row's cells as text.
     */
    public static <T> List<T> readExcel(Class<T> clazz, MultipartFile file) throws Exception {
        // Only non-static fields are kept, and they are made accessible so that private fields can
        // be set. The order returned by getDeclaredFields decides which column feeds which field.
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        // DataFormatter returns each cell's text as it is displayed, so numbers and dates arrive
        // as strings, and a missing cell becomes an empty string.
        DataFormatter formatter = new DataFormatter();
        List<T> list = new ArrayList<>();
        // The workbook is closed once every row has been read.
        try (Workbook workbook = WorkbookFactory.create(file.getInputStream())) {
            Sheet sheet = workbook.getSheetAt(0);
            for (Row row : sheet) {
                // Skips the row with index 0, which is the header.
                if (row.getRowNum() == 0) {
                    continue;
                }
                // The class needs a no-argument constructor. Every field receives a String, so a
                // field of any other type makes set throw.
                T bean = clazz.getDeclaredConstructor().newInstance();
                for (int i = 0; i < fields.size(); i++) {
                    fields.get(i).set(bean, formatter.formatCellValue(row.getCell(i)));
                }
                list.add(bean);
            }
        }
        return list;
    }
}
