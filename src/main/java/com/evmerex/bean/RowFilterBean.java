/*
 * Turns up to two user-entered conditions on one table column into a Swing RowFilter. The caller
 * sets the column index, its type name and the first condition, and optionally a second one
 * enabled by bHasFilter2, then calls getRowFilter. That call uses text matching for String columns
 * and numeric comparisons for Integer or Double columns. The conditions are joined with AND when
 * andOr is "and" and with OR for any other value. The bean only stores the settings; each call
 * builds a new filter object.
 */
package com.evmerex.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.RowFilter;

/**
 * 表格过滤条件对象
 *
 */
public class RowFilterBean {
	private String filtType1; //条件
	private String filtValue1; //条件值
	private String filtType2; //条件2
	private String filtValue2; //条件值2
	/**
	 * Compared exactly against "and"; any other text, including "AND", selects OR.
	 */
	private String andOr = "and"; //布尔运算：and or
	/**
	 * When false, filtType2 and filtValue2 are ignored and may stay null.
	 */
	private boolean bHasFilter2 = false; //是否设置过滤条件2
	private String columnType;
	private int column;
	
	@SuppressWarnings("unchecked")
	public RowFilter getRowFilter(){
		RowFilter rowFilter = null;
		// columnType must be set before this call, because equals is invoked on it. A type other
		// than String, Integer or Double returns null.
		if (columnType.equals("String")){
			rowFilter = creatStringFilter();
		} else if (columnType.equals("Integer") || columnType.equals("Double")){
			rowFilter = creatNumberFilter();
		}
		
		return rowFilter;
	}
	
	@SuppressWarnings("unchecked")
	private RowFilter creatStringFilter(){
		List<RowFilter<Object,Object>> rowFilters = new ArrayList<RowFilter<Object,Object>>();
		RowFilter rowFilter = null;
		// Any filtType1 other than "包含" takes the negative branch, so an unrecognised condition
		// name excludes matching rows rather than failing.
		if (filtType1.equals("包含")){

			// The value is quoted, so characters such as "." or "(" match only themselves.
			rowFilters.add(RowFilter.regexFilter(".*" + Pattern.quote(filtValue1) + ".*", column));
		} else {
			// The negative lookahead rejects a cell if the quoted text appears anywhere in it. For
			// example, value "ab" keeps "xyz" and drops "xaby".
			rowFilters.add(RowFilter.regexFilter("^(?!.*(" + Pattern.quote(filtValue1) + ")).*$", column));
		}
		
		if (bHasFilter2 ){
			if (filtType2.equals("包含")){
				// The quoted value is the pattern itself. regexFilter matches by find, so it still
				// matches anywhere in the cell.
				rowFilters.add(RowFilter.regexFilter(Pattern.quote(filtValue2), column));
			} else {
				rowFilters.add(RowFilter.regexFilter("^(?!.*(" + Pattern.quote(filtValue2) + ")).*$", column));
			}
		}
		
		// With only one condition added, AND and OR give the same result.
		if (andOr.equals("and")){
			rowFilter = RowFilter.andFilter(rowFilters);
		} else {
			rowFilter = RowFilter.orFilter(rowFilters);
		}
			
		return rowFilter;
	}
	
	@SuppressWarnings("unchecked")
	private RowFilter creatNumberFilter(){
		List<RowFilter<Object,Object>> rowFilters = new ArrayList<RowFilter<Object,Object>>();
		RowFilter rowFilter = null;
		List<RowFilter<Object,Object>> rowFilterList = null;
		
		RowFilter.ComparisonType type; 
		// Both values must parse as numbers. Text such as "abc" or an empty field makes
		// parseDouble throw NumberFormatException, and a null value throws NullPointerException.
		double dValue = Double.parseDouble(filtValue1);
		// A filtType1 that matches none of the cases adds no filter for the first condition.
		switch (filtType1){
		case "等于":
			type = RowFilter.ComparisonType.EQUAL; 
			rowFilters.add(RowFilter.numberFilter(type, dValue, column));
			break;
		case "大于":
			// AFTER and BEFORE are RowFilter's greater-than and less-than comparisons. For
			// example, "大于" with 10 keeps a cell holding 10.5 and drops one holding 10.
			type = RowFilter.ComparisonType.AFTER; 
			rowFilters.add(RowFilter.numberFilter(type, dValue, column));
			break;
		case "小于":
			type = RowFilter.ComparisonType.BEFORE; 
			rowFilters.add(RowFilter.numberFilter(type, dValue, column));
			break;
		case "大于等于":
			// RowFilter has no greater-or-equal comparison, so it is built as AFTER OR EQUAL on
			// the same value. With 10, cells 10 and 11 pass and 9 does not.
			rowFilterList = new ArrayList<RowFilter<Object,Object>>();
			type = RowFilter.ComparisonType.AFTER; 
			rowFilterList.add(RowFilter.numberFilter(type, dValue, column));
			type = RowFilter.ComparisonType.EQUAL; 
			rowFilterList.add(RowFilter.numberFilter(type, dValue, column));
			rowFilters.add(RowFilter.orFilter(rowFilterList));
			break;
		case "小于等于":
			// Built the same way as greater-or-equal, combining BEFORE with EQUAL.
			rowFilterList = new ArrayList<RowFilter<Object,Object>>();
			type = RowFilter.ComparisonType.BEFORE; 
			rowFilterList.add(RowFilter.numberFilter(type, dValue, column));
			type = RowFilter.ComparisonType.EQUAL; 
			rowFilterList.add(RowFilter.numberFilter(type, dValue, column));
			rowFilters.add(RowFilter.orFilter(rowFilterList));
			break;
		case "不等于":
			type = RowFilter.ComparisonType.NOT_EQUAL; 
			rowFilters.add(RowFilter.numberFilter(type, dValue, column));
			break;
		}
		
		if (bHasFilter2){
			// The second condition reuses dValue and the same case table. For example, "大于" 10 and
			// "小于" 20 with andOr "and" keeps only values strictly between 10 and 20.
			dValue = Double.parseDouble(filtValue2);
			switch (filtType2){
			case "等于":
				type = RowFilter.ComparisonType.EQUAL; 
				rowFilters.add(RowFilter.numberFilter(type, dValue, column));
				break;
			case "大于":
				type = RowFilter.ComparisonType.AFTER; 
				rowFilters.add(RowFilter.numberFilter(type, dValue, column));
				break;
			case "小于":
				type = RowFilter.ComparisonType.BEFORE; 
				rowFilters.add(RowFilter.numberFilter(type, dValue, column));
				break;
			case "大于等于":
				rowFilterList = new ArrayList<RowFilter<Object,Object>>();
				type = RowFilter.ComparisonType.AFTER; 
				rowFilterList.add(RowFilter.numberFilter(type, dValue, column));
				type = RowFilter.ComparisonType.EQUAL; 
				rowFilterList.add(RowFilter.numberFilter(type, dValue, column));
				rowFilters.add(RowFilter.orFilter(rowFilterList));
				break;
			case "小于等于":
				rowFilterList = new ArrayList<RowFilter<Object,Object>>();
				type = RowFilter.ComparisonType.BEFORE; 
				rowFilterList.add(RowFilter.numberFilter(type, dValue, column));
				type = RowFilter.ComparisonType.EQUAL; 
				rowFilterList.add(RowFilter.numberFilter(type, dValue, column));
				rowFilters.add(RowFilter.orFilter(rowFilterList));
				break;
			case "不等于":
				type = RowFilter.ComparisonType.NOT_EQUAL; 
				rowFilters.add(RowFilter.numberFilter(type, dValue, column));
				break;
			}
		}
		
		// Each nested OR filter from the or-equal cases counts as one element here. So "大于等于" 5 OR
		// "等于" 0 reads as (x > 5 or x = 5) or x = 0.
		if (andOr.equals("and")){
			rowFilter = RowFilter.andFilter(rowFilters);
		} else {
			rowFilter = RowFilter.orFilter(rowFilters);
		}
			
		return rowFilter;
	}

	public String getFiltType1() {
		return filtType1;
	}

	public void setFiltType1(String filtType1) {
		this.filtType1 = filtType1;
	}

	public String getFiltValue1() {
		return filtValue1;
	}

	public void setFiltValue1(String filtValue1) {
		this.filtValue1 = filtValue1;
	}

	public String getFiltType2() {
		return filtType2;
	}

	public void setFiltType2(String filtType2) {
		this.filtType2 = filtType2;
	}

	public String getFiltValue2() {
		return filtValue2;
	}

	public void setFiltValue2(String filtValue2) {
		this.filtValue2 = filtValue2;
	}

	public String getAndOr() {
		return andOr;
	}

	public void setAndOr(String andOr) {
		this.andOr = andOr;
	}

	public boolean isbHasFilter2() {
		return bHasFilter2;
	}

	public void setbHasFilter2(boolean bHasFilter2) {
		this.bHasFilter2 = bHasFilter2;
	}

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}
	
}
