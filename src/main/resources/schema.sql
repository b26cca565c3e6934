-- Tables and reference rows; applied at every start, so each statement may run again.

-- persons, as the person index service would answer for them (that service is not rebuilt)
CREATE TABLE IF NOT EXISTS person (
  person_id BIGINT PRIMARY KEY,
  vpid VARCHAR(50) UNIQUE,
  member_id VARCHAR(50),
  edipi VARCHAR(20),
  first_name VARCHAR(50),
  last_name VARCHAR(50),
  ssn VARCHAR(11),
  birth_date VARCHAR(10),
  gender VARCHAR(1)
);

-- HL7 message log

-- contractors and regions

-- contractor message log
-- files of messages transferred to the contractors
CREATE TABLE IF NOT EXISTS ccn_file_transfer (
  file_transfer_id BIGINT PRIMARY KEY,
  file_name VARCHAR(100),
  transmission_status VARCHAR(30)
);
-- messages sent to the contractors about a person; date_of_death as MM/dd/yyyy, MM/yyyy or yyyy
CREATE TABLE IF NOT EXISTS ccn_service_log (
  service_log_id BIGINT PRIMARY KEY,
  person_id BIGINT NOT NULL REFERENCES person(person_id),
  message_type VARCHAR(50),
  transmission_date TIMESTAMP,
  transmission_status VARCHAR(30),
  date_of_death VARCHAR(10),
  file_transfer_id BIGINT REFERENCES ccn_file_transfer(file_transfer_id)
);
-- answers received from the contractors to the sent messages
CREATE TABLE IF NOT EXISTS ccn_received_service_log (
  received_id BIGINT PRIMARY KEY,
  service_log_id BIGINT NOT NULL REFERENCES ccn_service_log(service_log_id),
  received_date TIMESTAMP,
  ack_status VARCHAR(30)
);
-- system parameters; CCN_ENABLED Y shows the contractor controls of the message log
CREATE TABLE IF NOT EXISTS system_parameter (
  name VARCHAR(50) PRIMARY KEY,
  parameter_value VARCHAR(100)
);
MERGE INTO system_parameter KEY(name) VALUES ('CCN_ENABLED', 'Y');

-- eMIS message log

