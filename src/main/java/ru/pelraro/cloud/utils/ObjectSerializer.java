/*
 * Serialises one object with Java serialization into an in-memory byte array. It returns null for
 * null input and also when writing fails, for example with NotSerializableException when the
 * object graph holds a non-Serializable type. Errors are only logged.
 */
package ru.pelraro.cloud.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class ObjectSerializer {

    static public byte[] serialize(Object o) {
        if (o == null) {
            return null;
        }

        byte[] result = null;

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        ObjectOutputStream outStream = null;

        try {
            outStream = new ObjectOutputStream(out);
            outStream.writeObject(o);
            result = out.toByteArray();

        } catch (Exception e) {
            CloudLoggerForJ.cLogT(ObjectSerializer.class.getName(), () -> e.toString());
        } finally {
                // Each close has its own try, so a failure closing the object stream is logged and
                // the byte stream is still closed.
                try {
                    if (outStream != null) {
                        outStream.close();
                    }

                } catch (IOException e) {
                    CloudLoggerForJ.cLogT(ObjectSerializer.class.getName(), () -> e.toString());
                }

                try {
                    out.close();
                } catch (IOException e) {
                    CloudLoggerForJ.cLogT(ObjectSerializer.class.getName(), () -> e.toString());
                }
        }

        return result;
    }
}
