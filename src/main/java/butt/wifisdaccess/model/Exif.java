package butt.wifisdaccess.model;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Plain data holder. Fields never set stay null, 0 or 0.0.
 */
public class Exif{
    /**
     * Colon-separated date layout, as EXIF date strings use. Only toString uses it; each Exif has
     * its own, since SimpleDateFormat is not safe for threads.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");

    /**
     * Path on the card
     */
    private String path;

    /**
     * image dimension
     */
    private Size size;
    /**
     * ev compensation value
     */
    private String ev;
    /**
     * ISO value
     */
    private int iso;
    /**
     * Aperture value
     */
    private double aperture;

    /**
     * Filesize on card
     */
    private long fileSize;
    /**
     * Date when photo was taken
     */
    private Date date;

    public Exif(){
    }

    public int getIso(){
        return iso;
    }

    public void setIso(int iso){
        this.iso = iso;
    }

    public Size getSize(){
        return size;
    }

    public void setSize(Size size){
        this.size = size;
    }

    public double getAperture(){
        return aperture;
    }

    public void setAperture(double aperture){
        this.aperture = aperture;
    }

    public String getPath(){
        return path;
    }

    public void setPath(String path){
        this.path = path;
    }

    public String getEv(){
        return ev;
    }

    public void setEv(String ev){
        this.ev = ev;
    }

    public long getFileSize(){
        return fileSize;
    }

    public void setFileSize(long fileSize){
        this.fileSize = fileSize;
    }

    public void setDate(Date date){
        this.date=date;
    }

    public Date getDate(){
        return date;
    }


    @Override
    public String toString(){
        // A missing date prints as "null" instead of being formatted.
        return getClass().getName() + "\n\tiso=" + iso +
              ", size=" + size + ",\n\taperture=" + aperture + ", ev="
              + ev + ",\n\tpath=" + path + ", fileSize=" + fileSize + ",\n\tdate="
              + (date == null ? null : dateFormat.format(date))+"]";
    }

}
