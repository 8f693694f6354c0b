/*
 * One unit of work, run through its single doWork method.
 */
package galmevex.autocam.editor;

public interface IHandler {
    void doWork();
}
