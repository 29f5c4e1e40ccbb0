package pia.search;

import java.io.File;
import java.util.Vector;

public class SearchInfo {
	public String keyword;
	public File startDirectory;
	public enum COMPARISON_METHOD {
		STARTS_WITH{
			// These comparisons are case-sensitive as written. Any case folding has to happen
			// before match is called.
			public boolean match(String keyword, String value) {
				return value.startsWith(keyword);
			}
		},
		ENDS_WITH{
			public boolean match(String keyword, String value) {
				return value.endsWith(keyword);
			}
		},
		CONTAINS{
			public boolean match(String keyword, String value) {
				return value.contains(keyword);
			}
		},
		EQUAL{
			public boolean match(String keyword, String value) {
				return value.equals(keyword);
			}
		},
		/**
		 * [\*]: any number of characters
		 * [\?]: exactly one occurrence
		 * TODO: escape char
		 */
		WILDCARDS{
			public boolean match(String keyword, String value) {
				
				return isWildCardMatch(keyword, value);
			}
		};
		
		public abstract boolean match(String keyword, String value);
		
		protected String myKeyword;
		
		/**
		 * '*' matches any run, including an empty one, and '?' matches exactly one character. The
		 * whole value must match: "IMG_*.JPG" matches "IMG_0312.JPG", but "IMG_?.JPG" does not
		 * match "IMG_12.JPG".
		 */
		public static boolean isWildCardMatch(String keyword, String value){
			// take the strings as arrays to compare
			char[] k = keyword.toCharArray();
			char[] v = value.toCharArray();
			
			// position in keyword
			int i = 0;
			
			// position in value
			int j = 0;
			
			// last index in keyword
			int iMax = k.length - 1;
			
			// last index in value
			int jMax = v.length - 1;
			
			while(i < k.length && j < v.length){
				switch(k[i]){
				case '*':
					do{
						// A trailing '*' matches the rest at once, and consecutive '*' collapse
						// into one.
						if(iMax == i) return true;
					}while('*' == k[++i]);						
					// advance in value until the rest of the keyword matches the rest of the value
					while((v[j]!=k[i] && '?'!= k[i])
							|| !isWildCardMatch(new String(k, i, k.length - i), new String(v, j, v.length - j))){
						if(jMax == j) return false;
						j++;
					}
					return true;
					
				default:
					if(v[j] != k[i] && '?'!= k[i]){
						return false;
					}
				}
				i++;j++;
			}
			
			// The value must be used up. Any keyword left over may contain only '*', so "*"
			// matches an empty value.
			if(j != v.length) return false;
			
			while(i < k.length){
				if('*' != k[i]){
					return false;
				}
				i++;
			}
			
			return true;
		}
	};
	
	public COMPARISON_METHOD comparisonMethod;
	public boolean isCaseSensitive;
	
	public Vector<Integer> iptcCodes = null;

}
