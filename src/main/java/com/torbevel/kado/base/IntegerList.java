/*
 * Converts a list of integers to and from comma-separated text, so [3, 7] becomes "3,7" and back.
 * Parsing is lenient: a token that is not a valid integer is dropped without any error.
 */
package com.torbevel.kado.base;

import java.util.ArrayList;

public final class IntegerList extends ArrayList {

	public final String toCsv() {
		String resultado = "";
		
		for (int i = 0; i < this.size(); i++) {
			resultado += this.get(i) + ",";
		}
		
		// Cuts the trailing comma, so "3,7," becomes "3,7"; an empty list leaves the string empty
		// and nothing is cut.
		if (resultado.length() > 1) {
			resultado = resultado.substring(0, resultado.length() - 1);
		}
		return resultado;
	}
	
	public final void fromCsv(final String csv) {
		// Clearing first means the list holds only what this csv gives. "" or ",," yields an empty
		// list, and " 4" is dropped because valueOf rejects the space.
		this.clear();
		String[] arrIds = csv.split(",");
		
		for (int i = 0; i < arrIds.length; i++) {
			try {
				this.add(Integer.valueOf(arrIds[i]));
			} catch (Exception ex) { }
		}
	}

}
