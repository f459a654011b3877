/*
 * Downloads grid data for one batch of grid names in a single HTTP response and feeds each record
 * into the owning layer's engine. download builds the query and reads the response in 1024-byte
 * chunks into a 262144-byte buffer. It checks an 8-byte status header, then drainFrames cuts
 * complete frames from the buffer, inflating gzipped ones, and passes each to handleTileResponse.
 * Between reads it stops once the zoom has changed or none of the names are in view.
 * processResponse creates a new instance for each batch.
 */
package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.ByteUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

final class TileDownloader {

    /**
     * Names to request; the caller fills it before calling download.
     */
    public ArrayList tileNames;
    private MapTileLayer owner;
    private boolean aborted;
    private long startTime;
    private int bytesReceived; 
    private byte buffer[];
    /**
     * Total length of the frame being assembled, header included; 0 while its 8-byte frame header
     * is still awaited.
     */
    private int pendingFrameLength;
    private boolean headerParsed;
    private boolean running;
    /**
     * Zoom the batch was made for; isStillCurrent compares it with the live zoom.
     */
    int zoomLevel;

    public TileDownloader(MapTileLayer layer)
    {
        tileNames = new ArrayList();
        aborted = false;
        bytesReceived = 0;
        pendingFrameLength = 0;
        headerParsed = false;
        running = false;
        owner = layer;
        startTime = System.currentTimeMillis();
    }

    // Each record holds a length-prefixed grid name followed by its data.
    private void handleTileResponse(byte data[], int start, int end)
    {
        // The name's length byte sits 8 bytes into the record. Bad offsets, or a name that runs
        // past the data, make the record be skipped silently.
        int nameOffset = start + 2 + 2 + 4;
        if(start < 0 || end < start || end > data.length || nameOffset >= data.length)
            return;
        int nameLength = data[nameOffset];
        if(nameLength < 0 || nameOffset + 1 + nameLength > data.length)
            return;
        String name = new String(data, nameOffset + 1, nameLength);
        
        // The whole record goes to the engine. The status then follows the name length, which
        // matches the levels zoomToTileLevel returns: 2 and 6 give 4, 10 and 12 give 2, 14 gives
        // 7, and any other length gives 0.
        if(owner.engine != null) {
            owner.engine.putGridData(data, start, end - start);
            
            int length = name.length();
            byte status = 4;
            switch(length) {
            default:
                status = 0;
                break;
            case 2:
                status = 4;
                break;
            case 10:
                status = 2;
                break;
            case 14:
                status = 7;
                break;
            case 6:
                status = 4;
                break;
            case 12:
                status = 2;
                break;
            }
            
            owner.engine.setGridStatus(name, status);
        }
    }

    /**
     * Joins the names with semicolons and drops the last one, so names A and B give
     * "&cp=1&mesh=A;B". Returns null for an empty list, a case download rules out before calling
     * it.
     */
    private String buildQueryString()
    {
    	StringBuffer names = new StringBuffer();
    	for(int i = 0; i < tileNames.size(); i++)
            names.append((new StringBuilder()).append((String)tileNames.get(i)).append(";").toString());

        String s = null;
        if(names.length() > 0) {
            names.deleteCharAt(names.length() - 1);
            String meshParam = (new StringBuilder()).append("&mesh=").append(names.toString()).toString();
            s = (new StringBuilder()).append("&cp=1").append(meshParam).toString();
        }
        return s;
    }

    /**
     * False once the zoom differs from zoomLevel, or when no name at the current grid level lies
     * in the view.
     */
    private boolean isStillCurrent()
    {
        if(zoomLevel != owner.host.controller.getZoomLevel())
            return false;
        else
            return owner.hasTilesInView(tileNames);
    }

    private void resetBuffer()
    {
        buffer = null;
        pendingFrameLength = 0;
        bytesReceived = 0;
    }

    // Frames: 4-byte packed length, 4-byte unpacked length (0 if not gzipped), then the payload.
    private void drainFrames()
        throws IOException
    {
        do {
            boolean flag = false;
            // First stage: once 8 bytes are in, read the payload length and reject any length that
            // could not fit the buffer. Example: a 60-byte payload sets pendingFrameLength to 68.
            if(pendingFrameLength == 0) {
                if(bytesReceived >= 8) {
                    int frameLength = ByteUtil.readInt(buffer, 0);
                    if(frameLength < 0 || frameLength > buffer.length - 8)
                        throw new IOException("Invalid frame length: " + frameLength);
                    pendingFrameLength = frameLength + 8;
                } else {
                	flag = true;
                }
            } else if(bytesReceived >= pendingFrameLength) {
            	int packedLength = ByteUtil.readInt(buffer, 0);
                int unpackedLength = ByteUtil.readInt(buffer, 4);
                if(unpackedLength < 0)
                    throw new IOException("Invalid unpacked length: " + unpackedLength);
                byte data[];
                int offset;
                // Gzipped payloads are inflated in 128-byte reads and must come out at exactly
                // unpackedLength bytes; output that is longer or shorter throws.
                if(unpackedLength != 0) {
                    ByteArrayInputStream byteStream = new ByteArrayInputStream(buffer, 8, packedLength);
                    GZIPInputStream gzipStream = new GZIPInputStream(byteStream);
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    int read;
                    for(byte chunk[] = new byte[128]; (read = gzipStream.read(chunk)) >= 0;) {
                        if(read > unpackedLength - outputStream.size())
                            throw new IOException("Frame data exceeds declared length");
                        outputStream.write(chunk, 0, read);
                    }

                    data = outputStream.toByteArray();
                    if(data.length < unpackedLength)
                        throw new IOException("Frame data shorter than declared length");
                    offset = 0;
                } else {
                    // Plain payloads are passed in place, starting after the frame header.
                    data = buffer;
                    offset = 8;
                    unpackedLength = packedLength;
                }
                handleTileResponse(data, offset, offset + unpackedLength);
                // The bytes after this frame move to the front. With 100 bytes received and a
                // 68-byte frame, 32 remain and the loop looks for the next frame.
                ByteUtil.shiftBytes(buffer, pendingFrameLength, buffer, bytesReceived - pendingFrameLength);
                bytesReceived -= pendingFrameLength;
                pendingFrameLength = 0;
            } else {
            	flag = true;
            }
            // Stops when neither stage can proceed; the next read supplies more bytes.
            if(flag) {
            	break;
            }
        } while(true);
    }

    /**
     * Returns true when the batch needs no retry: the view moved on, the list was empty, or the
     * response was read through with a zero status. Returns false when no connection opened, on
     * any IOException such as a bad frame or an overflow, or after a non-zero status.
     */
    public final boolean download()
    {
        boolean flag = false;
        HttpURLConnection connection = null;
        running = true;
        if(!isStillCurrent()) {
            resetBuffer();
            flag = true;
        } else if(tileNames.size() == 0) {
            resetBuffer();
            flag = true;
        } else {
            InputStream inputStream = null;
            try {
                String s = "" + buildQueryString();
                
                connection = owner.openTileConnection(s);
                if(connection == null) {
                    flag = false;
                } else {
                    inputStream = connection.getInputStream();
                    buffer = new byte[0x40000];
                    pendingFrameLength = 0;
                    bytesReceived = 0;
                    headerParsed = false;
                    byte chunk[] = new byte[1024];
                    int i;
                    do
                    {
                        if((i = inputStream.read(chunk)) < 0)
                            break;
                        // Leaving here still returns true, so a batch for an outdated view is not
                        // retried.
                        if(!isStillCurrent())
                            break;
                        if(aborted)
                            break;
                        // A response larger than the buffer throws and counts as a failure.
                        if(i > buffer.length - bytesReceived)
                            throw new IOException("Response exceeds buffer size");
                    	System.arraycopy(chunk, 0, buffer, bytesReceived, i);
                        bytesReceived += i;
                        if(!headerParsed) {
                            // The response opens with an 8-byte header whose first int is a
                            // status. A non-zero status sets aborted, the loop exits after the
                            // next read, and the batch counts as failed.
                            if(bytesReceived <= 7)
                                continue;
                            // A non-zero status in the response header stops the download.
                            if(ByteUtil.readInt(buffer, 0) != 0) {
                            	aborted = true;
                                continue;
                            }
                            // After a zero status the header is dropped, and the rest of the first
                            // chunk is scanned for frames.
                            ByteUtil.shiftBytes(buffer, 8, buffer, bytesReceived - 8);
                            bytesReceived -= 8;
                            pendingFrameLength = 0;
                            headerParsed = true;
                            drainFrames();
                        }
                        drainFrames();
                    } while(true);
                    flag = !aborted;
                }
            }
            catch(IOException e) {
            	flag = false;
            }
            finally {
                // Runs on success and failure alike: the buffer is dropped, then the stream and
                // the connection are closed.
                resetBuffer();
                if(inputStream != null) {
                    try {
                        inputStream.close();
                    }
                    catch(IOException closeException) { }
                }
                if(connection != null)
                    connection.disconnect();
            }
        }
        return flag;
    }

}
