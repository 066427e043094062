package com.hp.it.sbs.core.shared.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.hp.it.sbs.core.shared.exceptions.CoreServiceException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.codehaus.jackson.map.type.TypeFactory;
import org.codehaus.jackson.type.JavaType;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tests the simulation of service methods from a stub data workbook
 */
public class StubDataManagerTest {

	private static final TypeFactory TYPES = TypeFactory.defaultInstance();
	/**
	 * Order matches the parameter columns after "return": id, then kind.
	 */
	private static final List<JavaType> PARAMETER_TYPES = Arrays.asList(TYPES.constructType(Integer.class),
			TYPES.constructType(String.class));

	private final StubDataManager manager = new StubDataManager();

	/**
	 * Writes the workbooks of the Catalog (.xls) and Shop (.xlsx) services under ${user.home}/stubdata
	 */
	@BeforeClass
	public static void writeWorkbooks() throws Exception {
		// Written under the real home directory, not a temporary folder, as <Service>_StubData
		// with the workbook's extension.
		writeWorkbook(new HSSFWorkbook(), "Catalog_StubData.xls");
		writeWorkbook(new XSSFWorkbook(), "Shop_StubData.xlsx");
	}

	/**
	 * Writes the findItem sheet, with an empty row and a row missing its last cell
	 */
	private static void writeWorkbook(Workbook workbook, String fileName) throws Exception {
		File directory = new File(System.getProperty("user.home"), "stubdata");
		directory.mkdirs();
		// The sheet is named with the same helper and method list that simulate passes to the
		// manager.
		Sheet sheet = workbook.createSheet(
				StubDataManager.convertMethodNameToSheetName(methodNames(), "findItem"));
		// The first row is the header. Cells hold JSON text, "*" matches any argument, the null
		// entry leaves an empty row, and the last row has no kind cell.
		String[][] rows = { { "return", "id", "kind" }, { "\"wildcard\"", "*", "\"book\"" },
				{ "\"exact\"", "7", "\"book\"" }, { "\"pen\"", "8", "\"pen\"" }, null,
				{ "\"no kind\"", "9" } };
		for (int rowIndex = 0; rowIndex < rows.length; rowIndex++) {
			if (rows[rowIndex] == null) {
				continue;
			}
			// The row index follows the array index, so the null entry leaves a gap at row 4.
			Row row = sheet.createRow(rowIndex);
			for (int cell = 0; cell < rows[rowIndex].length; cell++) {
				row.createCell(cell).setCellValue(rows[rowIndex][cell]);
			}
		}
		try (OutputStream out = new FileOutputStream(new File(directory, fileName))) {
			workbook.write(out);
		}
		workbook.close();
	}

	private static List<String> methodNames() {
		// A new mutable list on each call, so nothing a call does to it carries over.
		return new ArrayList<String>(Arrays.asList("listItems", "findItem"));
	}

	private Object simulate(String serviceName, String methodName, Object... parameters) {
		return manager.simulateServiceMethod(serviceName, methodNames(), methodName,
				TYPES.constructType(String.class), PARAMETER_TYPES, Arrays.asList(parameters));
	}

	/**
	 * A row matching every parameter wins over a wildcard row, which answers the rest
	 */
	@Test
	public void answersFromTheMatchingRow() {
		// The exact row for 7 wins, though the wildcard row comes first.
		assertEquals("exact", simulate("Catalog", "findItem", 7, "book"));
		assertEquals("wildcard", simulate("Catalog", "findItem", 9, "book"));
		// No row matches kind "cup", so the answer is null, not an error.
		assertNull(simulate("Catalog", "findItem", 9, "cup"));
	}

	/**
	 * A null argument matches a missing cell, past an empty row
	 */
	@Test
	public void matchesANullArgumentToAMissingCell() {
		// A null argument matches only the row that lacks its kind cell, which lies past the empty
		// row.
		assertEquals("no kind", simulate("Catalog", "findItem", 9, null));
	}

	/**
	 * A service whose only file is an .xlsx workbook is answered from it
	 */
	@Test
	public void answersFromAnXlsxFile() {
		// Shop has only the .xlsx file.
		assertEquals("exact", simulate("Shop", "findItem", 7, "book"));
	}

	/**
	 * A missing file and a missing sheet are internal server errors
	 */
	@Test
	public void failsOnAMissingFileOrSheet() {
		// Nowhere has no workbook; Catalog has no listItems sheet.
		String[][] calls = { { "Nowhere", "findItem" }, { "Catalog", "listItems" } };
		for (String[] call : calls) {
			try {
				simulate(call[0], call[1], 7, "book");
				fail("no CoreServiceException for " + call[0] + "." + call[1]);
			} catch (CoreServiceException e) {
				assertEquals(500, e.getCode());
			}
		}
	}
}
