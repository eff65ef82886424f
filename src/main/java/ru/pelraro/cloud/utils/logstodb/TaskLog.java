package ru.pelraro.cloud.utils.logstodb;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One start or stop record of a task in the `tasks` table; id is chosen by the database.
 */
@Entity(tableName = "tasks")
public class TaskLog {
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public String taskName;
    public String queueName;
    public int hashCode;
    public Long time;
    public String action;
    public String parameters;
    public String message;

    public TaskLog(String taskName, String queueName, int hashCode, Long time, String action, String parameters, String message) {
        this.taskName = taskName;
        this.queueName = queueName;
        this.hashCode = hashCode;
        this.time = time;
        this.action = action;
        this.parameters = parameters;
        this.message = message;
    }
}
