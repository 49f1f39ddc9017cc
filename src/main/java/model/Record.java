package model;

public class Record {
    public String path;
    public String label;
    public int status;
}
