package com.hp.it.sbs.core.shared.stub;

import com.hp.it.sbs.core.shared.exceptions.CoreServiceException;
import com.hp.it.sbs.core.shared.exceptions.ServiceStandardErrorCodes;
import com.hp.it.sbs.core.shared.serialization.ObjectMapperProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.JavaType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The StubDataManager is responsible for managing stub data used to simulate service methods
 * 
 */
public class StubDataManager {

	private static final String FILE_DIRECTORY = "stubdata";
	private static final String FILE_LOCATION = System.getProperty("user.home") + File.separator
			+ FILE_DIRECTORY + File.separator;
	private static final String[] FILE_EXTENSIONS = { ".xls", ".xlsx" };
	private static final String FILE_SUFFIX = "StubData";
	private static final String FILE_DIVIDER = "_";
	private static final Logger SERVICELOG = LoggerFactory.getLogger(StubDataManager.class);
	private static final int MAXIMUM_SHEETNAME_LENGTH = 31;
	private static final String MESSAGE_NO_MATCH = "Data[%s][%s] does not match corresponding input parameter";
	private static final String MESSAGE_MATCH = "Data[%s][%s] matches corresponding input parameter";
	private static final String MESSAGE_WILDCARD_MATCH = "Data[%s][%s] always(*) matches corresponding input parameter";

	/**
	 * Simulate a method call using data contained within an Excel Worksheet
	 * 
	 * @param serviceName
	 *            the name of the service whose method is going to be simulated
	 * @param methodNames
	 *            the names of all the available methods with the current signature
	 * @param methodName
	 *            the names of the method
	 * @param returnType
	 *            the type of the value that must be returned
	 * @param parameterTypes
	 *            the types of the arguments of the specific method
	 * @param parameterObjects
	 *            the values of the arguments to test
	 * @return the value, which must be an instance of returnType
	 */
	@SuppressWarnings("PMD.CloseResource")
	public final Object simulateServiceMethod(final String serviceName, final List<String> methodNames,
			final String methodName, final JavaType returnType,
			final List<JavaType> parameterTypes, final List<Object> parameterObjects) {

		String objectValue = null;

		// Grab the data from the Excel Spreadsheet and put it into a Workbook
		InputStream valueStream = acquireDataFile(serviceName, methodName);
		if (valueStream == null) {
			SERVICELOG.error("Unable to load data file");
			return null;
		}

		try {

			// Grab the sheet name and get the sheet
			final String sheetName = convertMethodNameToSheetName(methodNames, methodName);
			// WorkbookFactory detects the .xls or .xlsx format from the stream content, not from
			// the file name.
			final Workbook dataWorkbook = WorkbookFactory.create(valueStream);
			final Sheet dataSheet = dataWorkbook.getSheet(sheetName);
			if (dataSheet == null) {
				SERVICELOG.error("Unable to load data sheet " + sheetName);
				throw new CoreServiceException(ServiceStandardErrorCodes.SC_500.getCode(),
						"Unable to load data sheet " + sheetName);
			}

			// Grab the appropriate value from the sheet
			objectValue = acquireMethodReturnValue(dataSheet, returnType, parameterTypes,
					parameterObjects);
		} catch (IOException | InvalidFormatException e) {
			SERVICELOG.error("Error reading from data from file: " + e);
			throw new CoreServiceException(ServiceStandardErrorCodes.SC_500.getCode(),
					"Error reading from data from file: " + e);
		}

		// Close the file
		try {
			// Closed only after the workbook has been built from the stream and the value read.
			valueStream.close();
		} catch (IOException e) {
			SERVICELOG.error("Error closing the file: " + e);
		}

		// Instantiate the object and return
		return instantiateObject(returnType, objectValue);
	}

	/**
	 * This will find the method that matches all of the parameter objects. If no
	 * match is made, null is returned. If more than one match is made, a random
	 * one will be selected.
	 */
	private static String acquireMethodReturnValue(final Sheet dataSheet,
			final JavaType returnType, final List<JavaType> parameterTypes,
			final List<Object> parameterObjects) {

		// Index through all of the rows starting from the second row looking for a match
		List<String> returnValues = new ArrayList<String>();
		List<String> wildcardValues = new ArrayList<String>();
		// The first row is a header and is skipped. Column 0 holds the return value as JSON, and
		// column i+1 holds parameter i. With no parameters, every data row matches as exact.
		for (int rowIndex = dataSheet.getFirstRowNum() + 1; rowIndex <= dataSheet.getLastRowNum(); rowIndex++) {

			// Examine the row
			Row dataRow = dataSheet.getRow(rowIndex);
			boolean matches = true;
			boolean wildcard = false;
			for (int parameterNumber = 0; parameterNumber < parameterObjects.size()
					&& matches; parameterNumber++) {

				// Acquire the parameter value
				String dataValue = acquireStringValueOfDataCell(dataRow, parameterNumber + 1);

				// Test the parameter value if it is not a wildcard
				if (!"*".equals(dataValue)) {
					Object dataObject = instantiateObject(parameterTypes.get(parameterNumber),
							dataValue);
					// Matching relies on equals between the argument and a freshly parsed value. A
					// type without value equality never matches a cell.
					if (!Objects.equals(parameterObjects.get(parameterNumber), dataObject)) {
						SERVICELOG.trace(String.format(MESSAGE_NO_MATCH, rowIndex, parameterNumber));
						matches = false;
					} else {
						SERVICELOG.trace(String.format(MESSAGE_MATCH, rowIndex, parameterNumber));
					}
					// Consider the test passing if it is a wildcard
				} else {
					SERVICELOG.trace(String
							.format(MESSAGE_WILDCARD_MATCH, rowIndex, parameterNumber));
					wildcard = true;
				}
			}

			// Add to the list of possible values
			if (matches) {
				SERVICELOG.trace("Data[" + rowIndex + "] matches the input parameters");
				// A row with any "*" cell is only a fallback, used only when no row matched every
				// parameter exactly.
				if (wildcard) {
					wildcardValues.add(acquireStringValueOfDataCell(dataRow, 0));
				} else {
					returnValues.add(acquireStringValueOfDataCell(dataRow, 0));
				}
			}
		}

		// Select and return a random value from the choices
		if (!returnValues.isEmpty()) {
			// Math.random is in [0,1), so the index falls in 0..size-1. With 3 choices, 0.7 gives
			// index 2.
			int randomIndex = (int) (Math.random() * returnValues.size());
			SERVICELOG.trace("Selected return value choice " + (randomIndex + 1) + " of "
					+ returnValues.size() + " possible values");
			return returnValues.get(randomIndex);
		} else if (!wildcardValues.isEmpty()) {
			int randomIndex = (int) (Math.random() * wildcardValues.size());
			SERVICELOG.trace("Selected return value choice " + (randomIndex + 1) + " of "
					+ wildcardValues.size() + " possible wildcard values");
			return wildcardValues.get(randomIndex);
		}
		// No matching row gives null, which instantiateObject passes through as a null result.
		return null;
	}

	private static InputStream acquireDataFile(final String serviceName, final String methodName) {

		// The priority tree goes as follows:
		// FILE_LOCATION SERVICENAME FILE_DIVIDER METHODNAME FILE_DIVIDER FILE_SUFFIX
		// FILE_LOCATION SERVICENAME FILE_DIVIDER FILE_SUFFIX
		InputStream valueStream = null;
		boolean found = false;
		// Both file names are tried for ".xls" before any ".xlsx" is tried, so Orders_StubData.xls
		// wins over Orders_getOrder_StubData.xlsx.
		for (int extensionIndex = 0; extensionIndex < FILE_EXTENSIONS.length && !found; extensionIndex++) {

			// For example, user.home/stubdata/Orders_getOrder_StubData.xls, falling back to
			// Orders_StubData.xls.
			String methodFileName = FILE_LOCATION + serviceName + FILE_DIVIDER + methodName
					+ FILE_DIVIDER + FILE_SUFFIX + FILE_EXTENSIONS[extensionIndex];
			try {
				valueStream = new FileInputStream(methodFileName);
				SERVICELOG.trace("Utilizing data file: " + methodFileName);
				found = true;
			} catch (FileNotFoundException e) {
				SERVICELOG.trace(e.getMessage());
				String serviceFileName = FILE_LOCATION + serviceName + FILE_DIVIDER + FILE_SUFFIX
						+ FILE_EXTENSIONS[extensionIndex];
				try {
					valueStream = new FileInputStream(serviceFileName);
					SERVICELOG.trace("Utilizing data file: " + serviceFileName);
					found = true;
				} catch (FileNotFoundException f) {
					SERVICELOG.trace(f.getMessage());
				}
			}
		}

		// Throw a runtime exception
		if (valueStream == null) {
			// Thrown when no candidate file opens, so this method never returns null.
			throw new CoreServiceException(ServiceStandardErrorCodes.SC_500.getCode(),
					"Could not locate an appropriate Stub Data File for (\"" + serviceName + "\",\""
							+ methodName + "\")");
		}
		return valueStream;
	}

	private static String acquireStringValueOfDataCell(final Row dataRow, final int cellNumber) {

		// An empty row or a missing cell reads as a blank cell
		if (dataRow == null || dataRow.getCell(cellNumber) == null) {
			return null;
		}
		switch (dataRow.getCell(cellNumber).getCellType()) {
			case Cell.CELL_TYPE_NUMERIC:
				return String.valueOf(dataRow.getCell(cellNumber).getNumericCellValue());
			case Cell.CELL_TYPE_STRING:
				return dataRow.getCell(cellNumber).getStringCellValue();
			default:
				return null;
		}
	}

	private static Object instantiateObject(final JavaType objectType, final String objectValue) {

		Object result = null;

		// If the spreadsheet knows of the object and it is not null, call readValue to put
		// it to a Java Object
		if (objectType != null && objectValue != null) {
			ObjectMapper objectMapper = ObjectMapperProvider.getObjectMapper();
			try {
				JsonParser parser = objectMapper.getJsonFactory().createJsonParser(objectValue);
				parser.disable(JsonParser.Feature.AUTO_CLOSE_SOURCE);
				result = objectMapper.readValue(parser, objectType);
			} catch (JsonParseException e) {
				SERVICELOG.error("Unable to parse the JSON value string: " + e);
				throw new CoreServiceException(ServiceStandardErrorCodes.SC_500.getCode(),
						"Unable to parse the JSON value string: " + e);
			} catch (IOException e) {
				SERVICELOG.error("Unable to read the JSON value string from data file: " + e);
				throw new CoreServiceException(ServiceStandardErrorCodes.SC_500.getCode(),
						"Unable to read the JSON value string from data file: " + e);
			}
		}

		return result;
	}

	/**
	 * Convert a method name and a list of all the methods in the current class into a valid
	 * sheet name
	 * 
	 * @param methodNames
	 *            the names of all the available methods with the current signature
	 * @param methodName
	 *            the names of the method
	 * @return the sheet name
	 */
	public static String convertMethodNameToSheetName(final List<String> methodNames,
			final String methodName) {
		// Sorts the caller's list in place, so the sheet index follows alphabetical order, not
		// declaration order. A name absent from the list gives index -1.
		Collections.sort(methodNames);
		final int index = methodNames.indexOf(methodName);
		// Vowels are stripped and the index prefixed. For example, [getUser, addUser] sorts to
		// [addUser, getUser], so getUser becomes sheet "1gtUsr".
		String sheetName = methodName.replaceAll("[AEIOUaeiou]", "");
		sheetName = index + sheetName;

		// Excel limits sheet names to 31 characters, so longer names keep only their first 31.
		if (sheetName.length() > MAXIMUM_SHEETNAME_LENGTH) {
			sheetName = sheetName.substring(0, MAXIMUM_SHEETNAME_LENGTH);
		}
		return sheetName;
	}

}
