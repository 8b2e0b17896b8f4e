/*
 * Grid cell coordinate (row, column) with direction tests, one-step moves and a bounds check.
 * equals and hashCode compare both fields, so cells act as values in collections.
 */
package com.obvarel.englishwordspath.model;

public class IndexData {
    public int row;
    public int column;

    public IndexData() {
    }

    public IndexData(int r, int c) {
        row = r;
        column = c;
    }
    /**
     * The int cast truncates toward zero, so (2.9f, -0.5f) becomes (2, 0).
     */
    public IndexData(float r, float c) {
        row = (int)r;
        column = (int)c;
    }

    /**
     * Direction tests are relative to this cell and need a shared row or column at any distance:
     * this (3,5) and other (3,1) gives isLeft true.
     */
    public boolean isLeft(IndexData anotherCell) {
        return ((anotherCell.column - column) < 0) && (anotherCell.row == row);
    }
    public boolean isRight(IndexData anotherCell) {
        return ((anotherCell.column - column) > 0) && (anotherCell.row == row);
    }
    public boolean isBottom(IndexData anotherCell) {
        return ((anotherCell.row - row) < 0) && (anotherCell.column == column);
    }
    public boolean isTop(IndexData anotherCell) {
        return ((anotherCell.row - row) > 0) && (anotherCell.column == column);
    }

    /**
     * The adjacent variants need a distance of exactly one: from (3,5), (3,4) is adjacent left but
     * (3,3) is not.
     */
    public boolean isAdjacentLeft(IndexData anotherCell) {
        return ((anotherCell.column - column) == -1) && (anotherCell.row == row);
    }
    public boolean isAdjacentRight(IndexData anotherCell) {
        return (((anotherCell.column - column) == 1) && (anotherCell.row == row));
    }
    public boolean isAdjacentBottom(IndexData anotherCell) {
        return (((anotherCell.row - row) == -1) && (anotherCell.column == column));
    }
    public boolean isAdjacentTop(IndexData anotherCell) {
        return (((anotherCell.row - row) == 1) && (anotherCell.column == column));
    }

    /**
     * Each move returns a new cell and leaves this one unchanged; moveTop adds one to row,
     * matching isTop.
     */
    public IndexData moveLeft() {
        return new IndexData(row, column - 1);
    }
    public IndexData moveRight() {
        return new IndexData(row, column + 1);
    }
    public IndexData moveTop() {
        return new IndexData(row + 1, column);
    }
    public IndexData moveBottom() {
        return new IndexData(row - 1, column);
    }

    /**
     * Valid ranges are half-open: rows 0..rows-1 and columns 0..columns-1.
     */
    public boolean inBounds(int rows, int columns) {
        return (row >= 0) && (row < rows) && (column >= 0) && (column < columns);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj.getClass() == this.getClass()) && (row == ((IndexData) obj).row) && (column == ((IndexData) obj).column);
    }

    @Override
    public int hashCode() {
        // Equal cells build the same string, so the hash stays consistent with equals.
        return ("row" + row + "column" + column).hashCode();
    }

    @Override
    public String toString() {
        return "(" + row + "," + column + ")";
    }
}
