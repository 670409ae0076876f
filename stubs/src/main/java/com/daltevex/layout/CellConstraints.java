// Stand-in for the maker's layout library, not part of this program: the place of a component in a CellLayout.
package com.daltevex.layout;

public class CellConstraints {
}
